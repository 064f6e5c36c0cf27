// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

/** What a ray (a look, a projectile) hit. */
public abstract class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    /** hitResult: the point hit */
    protected final Vector3d field_72307_f;

    protected RayTraceResult(Vector3d hitVec) { this.field_72307_f = hitVec; }

    /** getType */
    public abstract Type func_216346_c();

    /** getHitVec */
    public Vector3d func_216347_e() { return field_72307_f; }
}
