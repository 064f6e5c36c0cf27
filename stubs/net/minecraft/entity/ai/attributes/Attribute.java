// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.attributes;

/** An attribute kind: a name, a default value and the range its computed value is clamped to. */
public class Attribute {
    private final String name;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    /** getDefaultValue */
    public double func_111108_a() { return defaultValue; }

    /** clampValue */
    public double func_111109_a(double value) { return Math.max(min, Math.min(max, value)); }

    /** getAttributeName */
    public String func_233754_c_() { return name; }

    @Override
    public String toString() { return name; }
}
