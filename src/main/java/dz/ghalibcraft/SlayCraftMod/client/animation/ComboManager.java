package dz.ghalibcraft.SlayCraftMod.client.animation;

/**
 * Client-side combo state machine.
 * <p>
 * Tracks the 5-attack combo: SLASH_RIGHT → SLASH_LEFT → STAB_DASH →
 * UPPERCUT → OVERHEAD_SLAM.
 * <p>
 * Uses nanosecond timing for frame-rate-independent blend/window logic.
 * All time values are in NANOSECONDS (System.nanoTime()).
 */
public class ComboManager {

    // ── Stage enum ───────────────────────────────────────────────────────

    public enum ComboStage {
        NONE,
        SLASH_RIGHT,
        SLASH_LEFT,
        STAB_DASH,
        UPPERCUT,
        OVERHEAD_SLAM
    }

    // ── State ────────────────────────────────────────────────────────────

    private static ComboStage currentStage = ComboStage.NONE;
    /**
     * At the start, the window test compares against 0 on an arbitrary nanoTime origin. It does
     * not matter because the stage is NONE, and NONE always restarts at SLASH_RIGHT.
     */
    private static long lastAttackNano = 0L;
    private static long animStartNano = 0L;
    private static boolean animating = false;
    private static boolean blending = false;  // True during BLEND phase
    private static long blendStartNano = 0L;

    // Blend duration: 0.2s = 200,000,000 ns
    private static final long BLEND_NS = 200_000_000L;

    // Combo window: 0.9s = 900,000,000 ns
    private static final long COMBO_WINDOW_NS = 900_000_000L;

    // Idle tracking
    private static long idleStartNano = System.nanoTime();

    // ── Getters ─────────────────────────────────────────────────────────

    public static ComboStage getCurrentStage() {
        return currentStage;
    }

    public static boolean isAnimating() {
        return animating;
    }

    public static boolean isBlending() {
        return blending;
    }

    /**
     * Normalized animation progress [0..1].
     */
    public static float getAnimProgress() {
        if (!animating || blending) {
            // Not animating or blending both report a finished Try phase, 1.
            return 1f;
        }
        long elapsed = System.nanoTime() - animStartNano;
        long duration = getDurationNano(currentStage);
        // This uses double division so the sub-second ratio is not truncated to 0 by long
        // division.
        float progress = (float) ((double) elapsed / (double) duration);
        return Math.min(progress, 1f);
    }

    /**
     * Normalized blend progress [0..1].
     */
    public static float getBlendProgress() {
        if (!blending) {
            return 1f;
        }
        long elapsed = System.nanoTime() - blendStartNano;
        return Math.min((float) (elapsed / (double) BLEND_NS), 1f);
    }

    /**
     * Idle time in seconds.
     */
    public static float getIdleTime() {
        return (float) ((double) (System.nanoTime() - idleStartNano) / 1e9);
    }

    /**
     * Duration in nanoseconds for each stage's Try animation.
     */
    private static long getDurationNano(ComboStage stage) {
        // Each duration plus the 0.2 s blend stays under the 0.9 s combo window, e.g. 0.58 + 0.2 =
        // 0.78 s for the slam.
        switch (stage) {
            case SLASH_RIGHT:
                return (long) (0.44 * 1e9);
            case SLASH_LEFT:
                return (long) (0.42 * 1e9);
            case STAB_DASH:
                return (long) (0.38 * 1e9);
            case UPPERCUT:
                return (long) (0.46 * 1e9);
            case OVERHEAD_SLAM:
                return (long) (0.58 * 1e9);
            default:
                return (long) (0.42 * 1e9);
        }
    }

    // ── Attack trigger ───────────────────────────────────────────────────

    /**
     * Called when the player attacks. Advances the combo.
     */
    public static void onAttack() {
        // Clicks during the Try phase are dropped. Clicks during the blend are accepted and cut
        // the blend short.
        if (animating && !blending) {
            // Already in a Try phase   ignore rapid clicks
            return;
        }

        long now = System.nanoTime();
        // The window is measured from the previous attack's start, not from the end of its
        // animation.
        boolean withinWindow = (now - lastAttackNano) <= COMBO_WINDOW_NS;

        // A combo only continues if the click arrives during the blend. Once the blend ends, the
        // stage is back to NONE, and any later click restarts at SLASH_RIGHT even inside the
        // window.
        if (withinWindow) {
            switch (currentStage) {
                case SLASH_RIGHT:
                    currentStage = ComboStage.SLASH_LEFT;
                    break;
                case SLASH_LEFT:
                    currentStage = ComboStage.STAB_DASH;
                    break;
                case STAB_DASH:
                    currentStage = ComboStage.UPPERCUT;
                    break;
                case UPPERCUT:
                    currentStage = ComboStage.OVERHEAD_SLAM;
                    break;
                // OVERHEAD_SLAM and NONE both land here, so the combo wraps around after the
                // finisher.
                default:
                    // Already at finisher or NONE   restart combo
                    currentStage = ComboStage.SLASH_RIGHT;
                    break;
            }
        } else {
            currentStage = ComboStage.SLASH_RIGHT;
        }

        animating = true;
        blending = false;
        animStartNano = now;
        lastAttackNano = now;
    }

    // ── Tick ─────────────────────────────────────────────────────────────

    public static void tick() {
        long now = System.nanoTime();

        // The blend is checked before the Try phase, so a finished blend is never treated as a Try
        // phase still running.
        if (blending) {
            long blendElapsed = now - blendStartNano;
            if (blendElapsed >= BLEND_NS) {
                // Blend complete   return to NONE
                blending = false;
                animating = false;
                currentStage = ComboStage.NONE;
                // Idle time counts from the end of the blend, not from the last attack.
                idleStartNano = now;
            }
            return;
        }

        if (!animating) return;

        long elapsed = now - animStartNano;
        long duration = getDurationNano(currentStage);

        // The stage is kept during the blend, so a click in that phase advances from it.
        if (elapsed >= duration) {
            // Try phase complete → start Blend Return
            blending = true;
            blendStartNano = now;
        }
    }

    /**
     * Reset combo to idle.
     */
    public static void reset() {
        currentStage = ComboStage.NONE;
        animating = false;
        blending = false;
        idleStartNano = System.nanoTime();
    }
}
