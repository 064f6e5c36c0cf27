package dz.ghalibcraft.SlayCraftMod.client.animation;

/**
 * Client-side stamina/breathing meter.
 * <p>
 * Purely client-side state for smooth rendering.
 * <p>
 * Also tracks focused breathing mode (stamina regen, matched on the server by SkillEffectHandler).
 */
public class BreathingMeter {

    // Stamina values
    private static float maxStamina = 100f;
    /**
     * Read by the game logic; displayStamina only trails it for drawing.
     */
    private static float currentStamina = 100f;
    private static float displayStamina = 100f;  // for smooth lerp

    // Focused breathing mode (passive regen)
    private static boolean focusedBreathing = false;
    private static final float FOCUS_REGEN_PER_TICK = 1.8f;  // 36 stamina per second at 20 tps

    // Smooth animation
    private static final float DISPLAY_LERP_SPEED = 0.12f;

    // Low threshold
    private static final float LOW_THRESHOLD = 0.25f;

    // Flash alert state
    private static long lastFlashTime = 0;
    private static final long FLASH_DURATION_MS = 150;

    // ── Getters ─────────────────────────────────────────────────────────

    public static float getStamina() {
        return currentStamina;
    }

    public static float getMaxStamina() {
        return maxStamina;
    }

    public static float getDisplayStamina() {
        return displayStamina;
    }

    public static float getDisplayRatio() {
        // A max of zero or less gives 0 rather than dividing by zero.
        return maxStamina > 0 ? displayStamina / maxStamina : 0f;
    }

    public static float getRatio() {
        return maxStamina > 0 ? currentStamina / maxStamina : 0f;
    }

    public static boolean isLow() {
        // With the default max of 100, this is true below 25 stamina.
        return getRatio() < LOW_THRESHOLD;
    }

    public static boolean isEmpty() {
        // This uses a small epsilon instead of exact zero, so leftover float residue from repeated
        // subtractions still counts as empty.
        return currentStamina <= 0.01f;
    }

    public static boolean isFlashing() {
        // This stays true for 150 ms after the last successful drain.
        return System.currentTimeMillis() - lastFlashTime < FLASH_DURATION_MS;
    }

    public static boolean isFocusedBreathing() {
        return focusedBreathing;
    }

    public static void setFocusedBreathing(boolean active) {
        focusedBreathing = active;
    }

    // ── Modifiers ───────────────────────────────────────────────────────

    /**
     * Drain stamina. Returns true if sufficient stamina was available.
     */
    public static boolean drain(float amount) {
        // This is all-or-nothing: when stamina is short, nothing is taken, no flash is started,
        // and false is returned.
        if (currentStamina < amount)
                        {
            return false;
        }
        currentStamina = Math.max(0, currentStamina - amount);
        lastFlashTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Drain stamina partially   use all remaining if insufficient.
     *
     * @return amount actually drained
     */
    public static float drainPartial(float amount) {
        // This is capped at what remains, e.g. asking for 30 with 12 left drains 12 and returns
        // 12.
        float actual = Math.min(amount, currentStamina);
        // Nothing is drained when stamina is already at zero, so no flash is triggered.
        if (actual > 0) {
            currentStamina -= actual;
            lastFlashTime = System.currentTimeMillis();
        }
        return actual;
    }

    // ── Tick ─────────────────────────────────────────────────────────────

    public static void tick() {
        // Regen in focused breathing mode, at the server's rate
        if (focusedBreathing && currentStamina < maxStamina) {
            // Capped at max, so at 99 one tick lands on 100 rather than 100.8.
            currentStamina = Math.min(maxStamina, currentStamina + FOCUS_REGEN_PER_TICK);
        }

        // Smooth display lerp
        if (Math.abs(currentStamina - displayStamina) < 0.1f) {
            // This snaps once the gap is under 0.1. Without it, the proportional step below would
            // approach the value forever without reaching it.
            displayStamina = currentStamina;
        } else {
            // The display closes 12% of the remaining gap each tick, e.g. a gap of 50 moves 6 in
            // one tick, then 5.28 in the next.
            displayStamina += (currentStamina - displayStamina) * DISPLAY_LERP_SPEED;
        }
    }

    // ── Setters ──────────────────────────────────────────────────────────

    public static void setMaxStamina(float max) {
        maxStamina = max;
        // Only current is clamped down to the new max; displayStamina keeps its value and lerps
        // toward the clamped value on later ticks.
        currentStamina = Math.min(currentStamina, maxStamina);
    }

    public static void setCurrentStamina(float stamina) {
        // The result stays within [0, maxStamina].
        currentStamina = Math.max(0, Math.min(maxStamina, stamina));
    }

    // ── Reset ───────────────────────────────────────────────────────────

    public static void restore() {
        // displayStamina is left alone, so the bar animates up to full.
        currentStamina = maxStamina;
    }

    public static void reset() {
        maxStamina = 100f;
        currentStamina = 100f;
        displayStamina = 100f;
        focusedBreathing = false;
    }
}
