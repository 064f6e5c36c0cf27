// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.shapes;

public class VoxelShapes {
    private static final VoxelShape FULL_CUBE = new VoxelShape();

    /** fullCube */
    public static VoxelShape func_197868_b() { return FULL_CUBE; }
}
