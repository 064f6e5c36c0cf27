// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.placement;

/** A kind of placement (where in a chunk a feature is tried). */
public class Placement<DC> {
    /** RANGE */
    public static final Placement<TopSolidRangeConfig> field_242907_l = new Placement<>("range");

    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    /** configure */
    public ConfiguredPlacement<DC> func_227446_a_(DC config) {
        return new ConfiguredPlacement<>(this, config);
    }

    @Override
    public String toString() { return name; }
}
