// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math;

/**
 * Here sin and cos are exact, unlike Minecraft's table lookup.
 */
public class MathHelper {
    /** sin */
    public static float func_76126_a(float rad) { return (float) Math.sin(rad); }

    /** cos */
    public static float func_76134_b(float rad) { return (float) Math.cos(rad); }

    /** clamp (float) */
    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp (double) */
    public static double func_151237_a(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp: start + pct * (end - start) */
    public static float func_219799_g(float pct, float start, float end) {
        return start + pct * (end - start);
    }
}
