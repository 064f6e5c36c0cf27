// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.shapes;

/** A block's shape; collision is not simulated here, so it carries nothing. */
public class VoxelShape {
}
