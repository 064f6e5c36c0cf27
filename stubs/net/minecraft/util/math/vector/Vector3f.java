// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.vector;

/** A float 3D vector; here only the unit axes used to build rotations. */
public class Vector3f {
    /** XP, YP, ZP: the positive unit axes */
    public static final Vector3f field_229179_b_ = new Vector3f(1, 0, 0);
    public static final Vector3f field_229181_d_ = new Vector3f(0, 1, 0);
    public static final Vector3f field_229183_f_ = new Vector3f(0, 0, 1);

    private final float x, y, z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** rotationDegrees: the rotation by the angle around this axis */
    public Quaternion func_229187_a_(float degrees) {
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(x * s, y * s, z * s, (float) Math.cos(half));
    }

    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
