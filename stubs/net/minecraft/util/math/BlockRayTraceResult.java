// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

/** A ray hit on a block face. */
public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;

    /**
     * Unlike Minecraft, the inside flag is dropped.
     */
    public BlockRayTraceResult(Vector3d hitVec, Direction face, BlockPos pos, boolean inside) {
        super(hitVec);
        this.face = face;
        this.pos = pos;
    }

    /** getPos */
    public BlockPos func_216350_a() { return pos; }

    /** getFace */
    public Direction func_216354_b() { return face; }

    @Override public Type func_216346_c() { return Type.BLOCK; }
}
