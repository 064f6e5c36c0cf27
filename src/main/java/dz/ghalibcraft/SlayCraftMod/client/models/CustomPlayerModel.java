package dz.ghalibcraft.SlayCraftMod.client.models;

import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Custom player model that plays a progressive 4-stage slash combo
 * on top of the vanilla pose.
 *
 * ── What it does ──────────────────────────────────────────────────────
 *   {@link #startSwing()} starts a swing.  While it plays, each call to
 *   the rotation-angle update advances the current stage's animation:
 *
 *     Stage 1 — Horizontal slash
 *     Stage 2 — Upward slash
 *     Stage 3 — Heavy overhead
 *     Stage 4 — Spin slash finisher
 *
 * ── Combo continuity ──────────────────────────────────────────────────
 *   When a stage finishes, a combo window opens.  If the next swing
 *   starts while the window is open, the model advances to the NEXT
 *   stage rather than restarting Stage 1.  If the window expires the
 *   chain resets.
 *
 * ── Vanilla pose ──────────────────────────────────────────────────────
 *   The vanilla angles are set first; the active stage then overrides
 *   the arm, body and leg rotations it animates.
 */
@OnlyIn(Dist.CLIENT)
public class CustomPlayerModel extends PlayerModel<PlayerEntity> {

	// ─── Combo state ────────────────────────────────────────────────
	/** 0 = idle, 1-4 = which stage of the combo chain we are in. */
	private int comboStage = 0;

	/** Max number of chained hits before looping back to stage 1. */
	private static final int MAX_COMBO = 4;

	/** Progress through the CURRENT stage: 0.0 (just started) → 1.0 (done). */
	private float animProgress = 0f;

	/** True while one of our custom animations is playing. */
	private boolean isSwinging = false;

	/**
	 * Progress added to {@link #animProgress} per update, for each stage.
	 * A lower value makes the stage last longer.
	 */
	private static final float[] STAGE_SPEED = {
			0f,         // index 0 = unused (idle)
			0.08f,      // Stage 1 — Horizontal slash
			0.10f,      // Stage 2 — Upward slash
			0.07f,      // Stage 3 — Heavy overhead (slowest)
			0.12f,      // Stage 4 — Spin slash (fastest)
	};

	/** Updates remaining in the combo window.  If a new attack fires
	 *  BEFORE this reaches zero the combo advances; otherwise the chain
	 *  resets back to Stage 1 on the next attack. */
	private int comboWindowTicks = 0;

	/** Length of the combo window, in updates, opened after a stage ends. */
	private static final int COMBO_WINDOW = 12;

	// ─── Previous arm and body rotations ────────────────────────────
	private float prevRightArmX, prevRightArmY, prevRightArmZ;
	private float prevLeftArmX,  prevLeftArmY,  prevLeftArmZ;
	private float prevBodyY;

	// ─── lifecycle ──────────────────────────────────────────────────
	public CustomPlayerModel(float modelSize, boolean smallArms) {
		super(modelSize, smallArms);
	}

	// ── Public API ──────────────────────────────────────────────────

	/**
	 * Start or continue a combo chain.
	 *   - If a swing is already playing: do nothing.
	 *   - If the combo window is open and the chain is not at the last
	 *     stage: advance to the next stage.
	 *   - Otherwise: start at Stage 1.
	 */
	public void startSwing() {
		// A click during a playing stage is dropped rather than queued, so a stage always runs to
		// completion before the next can begin.
		if (isSwinging) return; // ignore spam-clicks during animation

		// Advancing needs both an open window and a stage below 4; after Stage 4 the window is
		// open but the chain restarts at Stage 1.
		if (comboWindowTicks > 0 && comboStage < MAX_COMBO) {
			// Within the chain window → advance the combo
			comboStage++;
		} else {
			// Timed out, first attack or chain complete → start fresh
			comboStage = 1;
		}

		isSwinging    = true;
		animProgress  = 0f;
		// Zeroing the window here means the countdown below never runs while swinging, because it
		// only ticks when isSwinging is false.
		comboWindowTicks = 0; // cancel the window (re-armed when the stage ends)
	}

	/** Reset the entire combo chain immediately. */
	public void resetCombo() {
		comboStage      = 0;
		isSwinging      = false;
		animProgress    = 0f;
		comboWindowTicks = 0;
	}

	/** Current stage (0 = idle, 1-4 = mid-combo). */
	public int getComboStage() {
		return comboStage;
	}

	// ── Update loop ─────────────────────────────────────────────────

	@Override
	public void func_225597_a_(PlayerEntity player,
	                              float limbSwing, float limbSwingAmount,
	                              float ageInTicks, float netHeadYaw, float headPitch) {
		// Let vanilla handle legs, head, and everything not overridden below.
		super.func_225597_a_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// ── Window countdown ──
		if (!isSwinging && comboStage > 0) {
			// The window shrinks by one per model update, not per game tick, so its real-time
			// length follows the update rate; 12 updates after a stage ends the chain lapses.
			comboWindowTicks--;
			if (comboWindowTicks <= 0) {
				// Dropping to stage 0 makes the next startSwing take the fresh-start branch even
				// if comboWindowTicks has gone negative.
				comboStage = 0; // window expired → player stopped attacking
			}
		}

		// Vanilla angles were already written by the super call above, so returning here leaves a
		// plain vanilla pose.
		if (!isSwinging) return; // idle → keep vanilla positions (no override needed)

		// Each update we push animProgress forward by the stage's speed.
		float speed  = STAGE_SPEED[Math.min(comboStage, MAX_COMBO)];
		// Stage 1 at 0.08 per update takes 13 updates to pass 1.0 (0.08 × 13 = 1.04); Stage 4 at
		// 0.12 takes 9.
		animProgress += speed;

		// Smooth-step: flatten the start/end so motion blends naturally.
		float t = smoothstep(Math.min(animProgress, 1f));

		// Each stage writes only the parts it animates; every other part keeps the vanilla angle
		// set earlier in this update.
		switch (comboStage) {
			case 1 -> animHorizontalSlash(t);
			case 2 -> animUpwardSlash(t);
			case 3 -> animHeavyOverhead(t);
			case 4 -> animSpinSlashFinisher(t);
		}

		// Keep the overlay layers attached to the parts they cover.
		field_178734_a.func_217177_a(field_178724_i);
		field_178732_b.func_217177_a(field_178723_h);
		field_178733_c.func_217177_a(field_178722_k);
		field_178731_d.func_217177_a(field_178721_j);
		field_178730_v.func_217177_a(field_78115_e);

		// When the current stage completes, arm the combo window so the
		// NEXT click can advance rather than start fresh.
		if (animProgress >= 1f) {
			// The final frame is drawn with t clamped to 1 before the stage is closed, so the end
			// pose is shown once.
			isSwinging    = false;
			animProgress  = 0f;
			comboWindowTicks = COMBO_WINDOW; // open the window
		}
	}

	// ═══════════════════════════════════════════════════════════════════
	//  STAGE A — Horizontal sweeping slash
	// ═══════════════════════════════════════════════════════════════════
	/**
	 * The right arm arcs forward and sweeps across the body while the
	 * torso twists with the swing for follow-through.
	 */
	private void animHorizontalSlash(float t) {
		// func_219799_g is used here as a lerp from the second to the third argument by t, e.g. t
		// = 0.5 gives 0.2.
		float xAngle = MathHelper.func_219799_g(t, -0.8f, 1.2f);    // -0.8 → +1.2 (arc path)
		float zAngle = MathHelper.func_219799_g(t, -1.4f, 0.8f);    // -1.4 → +0.8 (sweep path)

		// The arm pitch is -0.6 + 0.6·sin(xAngle), so over xAngle -0.8 → 1.2 it moves from about
		// -1.03 to about -0.04.
		field_178723_h.field_78795_f = -0.6f + (float) Math.sin(xAngle) * 0.6f;  // smooth arc
		field_178723_h.field_78796_g = MathHelper.func_219799_g(t, -0.5f, 0.6f);   // turn to face target
		field_178723_h.field_78808_h = zAngle * 0.4f;                              // outward sweep

		// Torso twist:  slight lean into the swing
		field_78115_e.field_78796_g = MathHelper.func_219799_g(t, 0.15f, -0.25f);

		// Off-hand:  small counter-movement
		field_178724_i.field_78795_f = MathHelper.func_219799_g(t, 0f, -0.3f);
		field_178724_i.field_78808_h = MathHelper.func_219799_g(t, 0f, 0.15f);
	}

	// ═══════════════════════════════════════════════════════════════════
	//  STAGE B — Upward diagonal slash
	// ═══════════════════════════════════════════════════════════════════
	/**
	 * The arm pivots UPWARD in a wide arc from low in front of the body
	 * to high over the head.
	 */
	private void animUpwardSlash(float t) {
		// Arm pitches from +0.6 (low) up over the head to -2.2 (high)
		// Roll goes from +0.5 down to -0.3.
		field_178723_h.field_78795_f = MathHelper.func_219799_g(t, 0.6f, -2.2f);   // arc UP
		field_178723_h.field_78796_g = MathHelper.func_219799_g(t, 0.3f, -0.3f);
		field_178723_h.field_78808_h = MathHelper.func_219799_g(t, 0.5f, -0.3f);

		// Torso lifts and twists with the swing
		field_78115_e.field_78796_g = MathHelper.func_219799_g(t, -0.1f, 0.2f);
		field_78115_e.field_78795_f = MathHelper.func_219799_g(t, 0.05f, -0.15f);

		// Off-hand follows, hanging slightly off-balance
		field_178724_i.field_78795_f = MathHelper.func_219799_g(t, 0f, 0.2f);
	}

	// ═══════════════════════════════════════════════════════════════════
	//  STAGE C — Heavy overhead slam
	// ═══════════════════════════════════════════════════════════════════
	/**
	 * Both arms are raised overhead, then drop in a downward chop while
	 * the body leans into the impact.
	 */
	private void animHeavyOverhead(float t) {
		// Phase 1 (t up to 0.4): wind-up — arms rise fully overhead
		// Phase 2 (t after 0.4): SLAM — arms chop downward and slightly forward
		float windUp  = smoothstep(Math.min(t / 0.4f, 1f));
		// The slam phase is rescaled to its own 0–1 range: t = 0.7 gives (0.7 - 0.4) / 0.6 = 0.5
		// before easing.
		float slamDown = smoothstep(Math.max((t - 0.4f) / 0.6f, 0f));

		// Only one branch writes the arms, so at t = 0.4 the wind-up ends at -3.0 / -2.8, exactly
		// where the slam branch starts.
		if (t <= 0.4f) {
			// Arms rising overhead
			field_178723_h.field_78795_f = MathHelper.func_219799_g(windUp, -0.5f, -3.0f);
			field_178724_i.field_78795_f  = MathHelper.func_219799_g(windUp, -0.2f, -2.8f);
			field_178723_h.field_78808_h = MathHelper.func_219799_g(windUp, 0f, -0.2f);
			field_178724_i.field_78808_h  = MathHelper.func_219799_g(windUp, 0f, 0.2f);
			// Wind-up arc: slightly arched back (heavy load)
			field_78115_e.field_78795_f = MathHelper.func_219799_g(windUp, 0f, -0.15f);
		} else {
			// Slam: arms chop DOWN past the body and slightly forward
			field_178723_h.field_78795_f = MathHelper.func_219799_g(slamDown, -3.0f, 0.4f);
			field_178724_i.field_78795_f  = MathHelper.func_219799_g(slamDown, -2.8f, 0.3f);
			// Arm roll back to neutral — the "chop" feel
			field_178723_h.field_78808_h = MathHelper.func_219799_g(slamDown, -0.2f, 0f);
			field_178724_i.field_78808_h  = MathHelper.func_219799_g(slamDown, 0.2f, 0f);
			// Torso thrusts forward on impact
			field_78115_e.field_78795_f = MathHelper.func_219799_g(slamDown, -0.15f, 0.2f);
			// Impact jerk: slight bounce on the feet
			if (slamDown > 0.7f) {
				// impact grows 0 → 1 as slamDown goes 0.7 → 1.0, so the legs tilt back at most
				// 0.15 on top of their vanilla swing.
				float impact = (slamDown - 0.7f) / 0.3f;
				// Subtracting from the existing value keeps the vanilla walk angle and adds the
				// bounce, unlike the other assignments.
				field_178721_j.field_78795_f -= impact * 0.15f;
				field_178722_k.field_78795_f  -= impact * 0.15f;
			}
		}

		// No Y-rotation during the slam — heavy overhead is a straight chop
		field_78115_e.field_78796_g = 0f;
	}

	// ═══════════════════════════════════════════════════════════════════
	//  STAGE D — Spinning final strike
	// ═══════════════════════════════════════════════════════════════════
	/**
	 * The body spins a full turn while the sword arm sweeps around it.
	 * This is the finisher of the 4-hit chain.
	 */
	private void animSpinSlashFinisher(float t) {
		// 360° spin on the Y-axis
		float spinAngle = t * (float) Math.PI * 2f;

		// Body pivots 360° on Y-axis
		field_78115_e.field_78796_g = spinAngle;

		// Arm sweeps in a horizontal ring
		field_178723_h.field_78795_f = MathHelper.func_219799_g(t, -1.2f, -0.4f);
		field_178723_h.field_78808_h = MathHelper.func_219799_g(t, -1.3f, -0.5f);
		// The body's Y rotation reaches 2π at t = 1, a full turn that lands on the same facing it
		// started from.
		field_178723_h.field_78796_g = 0f; // stays level during spin

		// Off-hand out for balance
		field_178724_i.field_78795_f = MathHelper.func_219799_g(t, -0.5f, -0.3f);
		field_178724_i.field_78808_h = MathHelper.func_219799_g(t, 0.4f, 0.1f);

		// Stance: legs spread apart mid-spin, back together at the end
		field_178721_j.field_78795_f = (float) Math.sin(t * Math.PI) * -0.2f;
		// sin(t·π) is 0 at both ends and peaks at t = 0.5, so the legs spread to ±0.2 mid-spin and
		// close again.
		field_178722_k.field_78795_f  = (float) Math.sin(t * Math.PI) * 0.2f;
	}

	// ── Helpers ─────────────────────────────────────────────────────

	/**
	 * Standard hermite smoothstep: interpolates smoothly from 0→1 with zero
	 * first-derivative at the endpoints so motions look naturally eased.
	 */
	private static float smoothstep(float t) {
		// The clamp lets callers pass values outside 0–1, such as a progress that has passed 1.
		t = MathHelper.func_76131_a(t, 0f, 1f); // clamp
		return t * t * (3f - 2f * t);
	}
}
