/*
 * Drives a client-side fear effect for Slayer players who stand near strong Demon players. At the
 * end of each client tick, onClientTick scans nearby players, picks a threat tier, and raises or
 * decays the shared static stressLevel. When stress reaches 1.0, a 1.5 second stun starts, and it
 * blocks both buildup and aura shocks. onCameraSetup and onRenderOverlay only read stressLevel,
 * currentThreat and the stun state to shake the camera and draw the tint, warning text and stun
 * overlay. applyAuraShock adds stress from outside the tick loop.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.ranks.DemonRank;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ──────────────────────────────────────────────────────
 *  EFFETS CINÉMATIQUES DE PRESSION D'AURA
 *
 *  Accumulation progressive uniquement dans la portée basée sur le niveau :
 *   - Inférieure → joueur de niveau < 45 (distance ≤ 30)
 *   - Supérieure → joueur de niveau < 55 (distance ≤ 50)
 * ──────────────────────────────────────────────────────
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StressHandler {

	// ── État client ──────────────────
	public static float stressLevel = 0.0f;
	/**
	 * True during the stun window ending at stunEndMs; onClientTick clears it once the wall clock
	 * passes that time.
	 */
	public static boolean isStunned = false;

	/**
	 * UPPER_MOON is the stronger tier everywhere it is read: faster buildup, stronger and quicker
	 * shake, higher vignette alpha.
	 */
	public enum ThreatTier {
		NONE, LOWER_MOON, UPPER_MOON
	}

	/**
	 * Overwritten each tick by onClientTick and also set by applyAuraShock; the render handlers
	 * read it to pick colours and shake strength.
	 */
	public static ThreatTier currentThreat = ThreatTier.NONE;

	/**
	 * Wall-clock milliseconds at which the current stun ends.
	 */
	private static long stunEndMs = 0L;

	// Buildup très lent (portée de proximité pure — 30/50 blocs)
	private static final float LOWER_BUILD_PER_TICK = 0.006f;
	/**
	 * From zero, this rate reaches 1.0 in about 84 ticks, against about 167 at the lower rate.
	 */
	private static final float UPPER_BUILD_PER_TICK = 0.012f; // deux fois plus rapide
	/**
	 * A full decay from 1.0 to zero takes 250 ticks; non-Slayers decay three times faster.
	 */
	private static final float STRESS_DECAY_PER_TICK = 0.004f; // décroissance lente

	/**
	 * Ajoute immédiatement du stress (choc d'aura), sauf pendant la paralysie
	 */
	public static void applyAuraShock(float intensity, boolean isUpperMoon) {
		// While stunned, shocks are ignored, so a stun cannot be extended or restarted early.
		if (isStunned)
			return;
		currentThreat = isUpperMoon ? ThreatTier.UPPER_MOON : ThreatTier.LOWER_MOON;
		// Clamping at 1.0 does not stun by itself; the stun starts only in onClientTick if stress
		// is still at 1.0 after that tick's buildup or decay.
		stressLevel = Math.min(1.0f, stressLevel + intensity);
	}

	// ── Tick client — détection de proximité PURE ─────────────────
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null || mc.field_71441_e == null)
			return;

		// Expiry is checked before the class check, so the stun also clears for players who are
		// not Slayers.
		if (isStunned && System.currentTimeMillis() >= stunEndMs) {
			isStunned = false;
		}

		PlayerEntity local = mc.field_71439_g;
		PlayerResources localRes = PlayerResources.get(local);
		if (localRes == null)
			return;

		// Seuls les Slayers peuvent ressentir des menaces
		if (localRes.getPlayerClass() != PlayerClass.SLAYER) {
			// Stress decays at 0.012 per tick with no threat shown, so a player who stops being a
			// Slayer calms down quickly.
			stressLevel = Math.max(0.0f, stressLevel - STRESS_DECAY_PER_TICK * 3);
			currentThreat = ThreatTier.NONE;
			return;
		}

		if (isStunned)
			return; // paralysé : pas d'accumulation

		int localLevel = localRes.getLevel();
		ThreatTier detectedTier = ThreatTier.NONE;

		// The search box is the player's box grown by the upper-moon radius on each side; its
		// corners reach further than the radius, so each demon's exact distance is rechecked
		// below.
		List<PlayerEntity> nearby = mc.field_71441_e.func_217357_a(PlayerEntity.class,
				local.func_174813_aQ().func_186662_g(DemonRank.UPPER_MOON_DETECT_RADIUS)); // max à 50 pour attraper les SUP

		for (PlayerEntity p : nearby) {
			if (p == local)
				continue;
			PlayerResources pRes = PlayerResources.get(p);
			if (pRes == null || pRes.getPlayerClass() != PlayerClass.DEMON)
				continue;

			DemonRank dRank = DemonRank.fromLevel(pRes.getLevel());
			// Condition 1 : La SUP doit être bien plus forte que le joueur
			if (dRank.isLuneSuperieure()) {
				double dist = local.func_70032_d(p);
				// An upper moon counts only within its radius and while the local level is below
				// UPPER_MOON_SAFE_LEVEL; break ends the scan because no tier is higher.
				if (dist <= DemonRank.UPPER_MOON_DETECT_RADIUS && localLevel < DemonRank.UPPER_MOON_SAFE_LEVEL) {
					detectedTier = ThreatTier.UPPER_MOON;
					break;
				}
			}
			// Lower moons count only from LUNE_INFERIEURE_3 onward in enum order, and only while
			// no upper moon has been found.
			if (detectedTier == ThreatTier.NONE && dRank.isLuneInferieure()
					&& dRank.ordinal() >= DemonRank.LUNE_INFERIEURE_3.ordinal()) {
				double dist = local.func_70032_d(p);
				if (dist <= DemonRank.LOWER_MOON_DETECT_RADIUS && localLevel < DemonRank.LOWER_MOON_SAFE_LEVEL) {
					detectedTier = ThreatTier.LOWER_MOON;
				}
			}

		}

		// Replaced every tick, so the tier returns to NONE as soon as no demon qualifies.
		currentThreat = detectedTier;

		// Buildup / Décay
		if (detectedTier == ThreatTier.UPPER_MOON) {
			stressLevel = Math.min(1.0f, stressLevel + UPPER_BUILD_PER_TICK);
		} else if (detectedTier == ThreatTier.LOWER_MOON) {
			stressLevel = Math.min(1.0f, stressLevel + LOWER_BUILD_PER_TICK);
		} else {
			stressLevel = Math.max(0.0f, stressLevel - STRESS_DECAY_PER_TICK);
		}

		if (stressLevel >= 1.0f) {
			isStunned = true;
			stunEndMs = System.currentTimeMillis() + 1500L; // 1,5 s
			// After a stun, stress restarts at 0.55 for an upper moon or 0.4 otherwise, so a
			// steady upper moon stuns again after about 0.45/0.012 ≈ 38 ticks.
			stressLevel = (detectedTier == ThreatTier.UPPER_MOON) ? 0.55f : 0.4f;
		}
	}

	// ── Tremblement caméra ────────────────────────────────────────
	@SubscribeEvent
	public static void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
		if (stressLevel < 0.15f)
			return;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N)
			return;
		if (mc.field_71462_r != null)
			return;

		long t = System.currentTimeMillis();
		float mag = stressLevel;
		float freq = (currentThreat == ThreatTier.UPPER_MOON) ? 1.6f : 1.0f;
		float scale = (currentThreat == ThreatTier.UPPER_MOON) ? 3.8f : 2.0f;

		// Sines at unrelated frequencies make the shake irregular; freq speeds all of them up by
		// 1.6 for upper moons.
		double p1 = Math.sin(t * 0.017 * freq);
		double p2 = Math.sin(t * 0.031 * freq) * 0.4;
		double r1 = Math.cos(t * 0.013 * freq);
		double r2 = Math.cos(t * 0.027 * freq) * 0.3;
		double y1 = Math.sin(t * 0.022 * freq) * 0.4;

		// At stress 1.0 near an upper moon, pitch swings up to (1+0.4)×3.8 = 5.32, roll up to
		// 1.3×3.8×0.6 ≈ 2.96 and yaw up to 0.4×3.8×0.35 ≈ 0.53.
		float pitchShake = (float) ((p1 + p2) * mag * scale);
		float rollShake = (float) ((r1 + r2) * mag * scale * 0.6f);
		float yawShake = (float) (y1 * mag * scale * 0.35f);

		if (isStunned) {
			long remaining = stunEndMs - t;
			// Only in the first 300 ms of the 1500 ms stun does jolt fall from 1 to 0, giving a
			// burst that fades out.
			if (remaining > 1200) {
				float jolt = (remaining - 1200) / 300.0f;
				pitchShake += (float) (Math.sin(t * 0.06) * jolt * 5.0);
				rollShake += (float) (Math.cos(t * 0.05) * jolt * 4.0);
			}
		}

		event.setPitch(event.getPitch() + pitchShake);
		event.setRoll(event.getRoll() + rollShake);
		event.setYaw(event.getYaw() + yawShake);
	}

	// ── Vignette rouge + message d'alerte ────────────────────────
	@SubscribeEvent
	public static void onRenderOverlay(RenderGameOverlayEvent.Post event) {
		if (event.getType() != RenderGameOverlayEvent.ElementType.ALL)
			return;
		if (stressLevel < 0.25f && !isStunned)
			return;

		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g == null || mc.field_71474_y.field_74319_N || mc.field_71462_r != null)
			return;

		MatrixStack ms = event.getMatrixStack();
		int W = mc.func_228018_at_().func_198107_o();
		int H = mc.func_228018_at_().func_198087_p();

		if (stressLevel >= 0.25f) {
			int maxAlpha = (currentThreat == ThreatTier.UPPER_MOON) ? 190 : 150;
			// Alpha grows linearly from 0 at stress 0.25 to maxAlpha at 1.0; for example, stress
			// 0.625 near a lower moon gives 150×0.5 = 75.
			int alpha = (int) (maxAlpha * ((stressLevel - 0.25f) / 0.75f));
			alpha = Math.min(maxAlpha, Math.max(0, alpha));

			if (stressLevel > 0.7f) {
				float speed = (currentThreat == ThreatTier.UPPER_MOON) ? 0.018f : 0.012f;
				float pulse = (float) Math.sin(System.currentTimeMillis() * speed);
				// The factor 0.75+0.25×sin ranges from 0.5 to 1.0, so alpha pulses between half
				// and full strength.
				alpha = (int) (alpha * (0.75f + 0.25f * pulse));
			}

			// Alpha goes into the top byte of an ARGB colour over a dark red base.
			int vignetteColor = (currentThreat == ThreatTier.UPPER_MOON)
					? (alpha << 24) | 0x220011
					: (alpha << 24) | 0x330000;

			AbstractGui.func_238467_a_(ms, 0, 0, W, H, vignetteColor);

			if (stressLevel > 0.5f) {
				long t = System.currentTimeMillis();
				// The text is shown for 600 ms, then hidden for the next 600 ms.
				int blink = (int) (t / 600) % 2;
				if (blink == 0) {
					String warnMsg = (currentThreat == ThreatTier.UPPER_MOON) ? "§4§l⚠ LUNE SUPÉRIEURE DÉTECTÉE ⚠"
							: "§c§l⚠ Présence démoniaque puissante ⚠";
					int tw = mc.field_71466_p.func_78256_a(warnMsg);
					mc.field_71466_p.func_238405_a_(ms, warnMsg, (W - tw) / 2f, 20f, 0xFFFF4444);
				}
			}
		}

		if (isStunned) {
			long remaining = stunEndMs - System.currentTimeMillis();
			if (remaining > 0) {
				// Alpha holds at 220 until the last 500 ms, then fades linearly; with 250 ms left
				// it is 110.
				int stunAlpha = (int) (220 * Math.min(1.0, remaining / 500.0));
				AbstractGui.func_238467_a_(ms, 0, 0, W, H, stunAlpha << 24 | 0x000000);
				String msg = "§4§lParalysé par la terreur...";
				int tw = mc.field_71466_p.func_78256_a(msg);
				mc.field_71466_p.func_238405_a_(ms, msg, (W - tw) / 2f, H / 2f - 4f, 0xFFFF3333);
			}
		}
	}
}
