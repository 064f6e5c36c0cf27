// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.vector;

/** An immutable 3D vector of doubles (positions, motion, looks). */
public class Vector3d {
    /** ZERO */
    public static final Vector3d field_186680_a = new Vector3d(0, 0, 0);

    /** x, y, z */
    public final double field_72450_a, field_72448_b, field_72449_c;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    /** add */
    public Vector3d func_72441_c(double x, double y, double z) {
        return new Vector3d(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    /** add */
    public Vector3d func_178787_e(Vector3d v) { return func_72441_c(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    /** subtract */
    public Vector3d func_178788_d(Vector3d v) { return func_72441_c(-v.field_72450_a, -v.field_72448_b, -v.field_72449_c); }

    /** scale */
    public Vector3d func_186678_a(double f) { return new Vector3d(field_72450_a * f, field_72448_b * f, field_72449_c * f); }

    /** dotProduct */
    public double func_72430_b(Vector3d v) {
        return field_72450_a * v.field_72450_a + field_72448_b * v.field_72448_b + field_72449_c * v.field_72449_c;
    }

    /** lengthSquared */
    public double func_189985_c() { return func_72430_b(this); }

    /** length */
    public double func_72433_c() { return Math.sqrt(func_189985_c()); }

    /** normalize: the unit vector, or zero for a (near) zero vector */
    public Vector3d func_72432_b() {
        double len = func_72433_c();
        return len < 1.0E-4 ? field_186680_a : func_186678_a(1.0 / len);
    }

    /** distanceTo */
    public double func_72438_d(Vector3d v) { return func_178788_d(v).func_72433_c(); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Vector3d)) return false;
        Vector3d v = (Vector3d) o;
        return Double.compare(field_72450_a, v.field_72450_a) == 0 && Double.compare(field_72448_b, v.field_72448_b) == 0
                && Double.compare(field_72449_c, v.field_72449_c) == 0;
    }

    @Override public int hashCode() { return java.util.Objects.hash(field_72450_a, field_72448_b, field_72449_c); }

    @Override public String toString() { return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")"; }
}
