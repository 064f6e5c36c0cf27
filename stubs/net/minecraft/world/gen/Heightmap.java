// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen;

public class Heightmap {
    /**
     * A subset of Minecraft's types.
     */
    public enum Type {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE
    }
}
