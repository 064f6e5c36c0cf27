// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen;

public class GenerationStage {
    /**
     * A subset; Minecraft has more stages.
     */
    public enum Decoration {
        UNDERGROUND_ORES, VEGETAL_DECORATION
    }
}
