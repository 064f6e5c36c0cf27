// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.placement;

/** A height range: from bottomOffset up to maximum minus topOffset. */
public class TopSolidRangeConfig {
    public final int bottomOffset;
    public final int topOffset;
    public final int maximum;

    public TopSolidRangeConfig(int bottomOffset, int topOffset, int maximum) {
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        this.maximum = maximum;
    }

    @Override
    public String toString() {
        return "range{" + bottomOffset + ", " + topOffset + ", " + maximum + "}";
    }
}
