package dz.ghalibcraft.SlayCraftMod.client.vfx;

import dz.ghalibcraft.SlayCraftMod.client.animation.ComboManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns all active slash VFX effects.
 *
 * <h3>Design principle</h3>
 * VFX is completely separate from {@link ComboManager}. When a combo hit lands,
 * the caller sets the current breathing style and calls
 * {@link #onComboHit(ComboManager.ComboStage)}. This manager spawns the
 * slash effects for that stage.
 */
public class SlashVFXManager {

    /**
     * Static and unsynchronized; all access is assumed to happen on the client thread.
     */
    private static final List<SlashEffect> activeEffects = new ArrayList<>();

    /** The breathing style used for coloring. */
    private static String currentBreathingStyle = "";

    // ── API ───────────────────────────────────────────────────────

    /**
     * Sets the breathing style used to color new slashes
     * ("WATER_BREATHING", "FIRE_BREATHING", etc.). Null is stored as empty.
     */
    public static void setBreathingStyle(String styleName) {
        // Null is stored as empty, so later lookups never see null and resolve to DEFAULT.
        currentBreathingStyle = styleName != null ? styleName : "";
    }

    public static String getBreathingStyle() { return currentBreathingStyle; }

    public static List<SlashEffect> getActiveEffects() { return activeEffects; }

    /** Remove expired effects. */
    public static void tick() {
        activeEffects.removeIf(SlashEffect::isExpired);
    }

    /**
     * Spawn VFX for the given combo stage and breathing style.
     *
     * <p>Coordinates are in normalized screen space [0..1], origin top-left.
     * The bezier control point defines the curve shape — wider arcs need the
     * control offset to be farther from the chord midpoint.
     */
    public static void onComboHit(ComboManager.ComboStage stage) {
        // The color is resolved at hit time, so changing the style later does not recolor effects
        // already spawned.
        BreathingColors.SlashColor color =
            BreathingColors.fromBreathingName(currentBreathingStyle);

        // A null stage throws NullPointerException here; stages with no case spawn nothing.
        switch (stage) {
            case SLASH_RIGHT:
                spawnSlashRight(color);
                break;
            case SLASH_LEFT:
                spawnSlashLeft(color);
                break;
            case STAB_DASH:
                spawnStab(color);
                break;
            case UPPERCUT:
                spawnUppercut(color);
                break;
            case OVERHEAD_SLAM:
                spawnOverheadSlam(color);
                break;
            default:
                break;
        }
    }

    // ── Per-stage spawn helpers ───────────────────────────────────

    /**
     * Slash Right: diagonal from top-right to bottom-left.
     * Widths: glow=18px, core=3.5px.
     */
    private static void spawnSlashRight(BreathingColors.SlashColor color) {
        // start top-right, curve through center, end bottom-left
        activeEffects.add(new SlashEffect(
            0.75f, 0.20f,       // start
            0.50f, 0.48f,       // control (creates arc)
            0.22f, 0.78f,       // end
            3.5f, 18f,          // core, glow widths
            color,
            320L,               // 320ms lifetime
            0.28f               // draw in first 28% of lifetime
        ));
    }

    /**
     * Mirrors spawnSlashRight around x = 0.5, with the same widths and timing.
     */
    private static void spawnSlashLeft(BreathingColors.SlashColor color) {
        // mirror of slash right: start top-left, end bottom-right
        activeEffects.add(new SlashEffect(
            0.25f, 0.20f,
            0.50f, 0.48f,
            0.78f, 0.78f,
            3.5f, 18f,
            color,
            320L,
            0.28f
        ));
    }

    /**
     * Drawing over 20% of 260 ms gives about 52 ms before the fade starts.
     */
    private static void spawnStab(BreathingColors.SlashColor color) {
        // Straight forward lunge — nearly straight line with slight curve
        activeEffects.add(new SlashEffect(
            0.62f, 0.50f,       // start offset right of center
            0.48f, 0.49f,       // nearly straight
            0.32f, 0.50f,       // end past center (thrust forward)
            4.0f, 20f,
            color,
            260L,               // faster lifetime
            0.20f               // draws very quickly
        ));
    }

    /**
     * Over 340 ms with a 0.26 draw-in, the stroke draws for about 88 ms and then fades.
     */
    private static void spawnUppercut(BreathingColors.SlashColor color) {
        // Rising curve from bottom-right to top-left
        activeEffects.add(new SlashEffect(
            0.65f, 0.80f,       // start low center-right
            0.55f, 0.38f,       // control arcs upward
            0.32f, 0.15f,       // end top-left
            3.5f, 18f,
            color,
            340L,
            0.26f
        ));
    }

    /**
     * This stage adds two effects, so one hit produces two strokes with separate lifetimes of 420
     * ms and 300 ms.
     */
    private static void spawnOverheadSlam(BreathingColors.SlashColor color) {
        // Downward overhead heavy slash — wide, slow, impact glow
        activeEffects.add(new SlashEffect(
            0.48f, 0.10f,       // start top-center
            0.50f, 0.50f,       // nearly straight vertical, slight widen
            0.52f, 0.90f,       // end bottom-center
            5.0f, 28f,          // heavier
            color,
            420L,               // longer lifetime — heavy hit
            0.22f
        ));

        // Second thinner cross arc — simulates impact trail
        activeEffects.add(new SlashEffect(
            0.35f, 0.42f,
            0.50f, 0.52f,
            0.65f, 0.58f,
            2.5f, 12f,
            color,
            300L,
            0.35f               // draws a bit slower for impact feel
        ));
    }
}
