// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math.vector;

/** A rotation (x, y, z, w); rendering ignores it here. */
public class Quaternion {
    private final float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    @Override public String toString() { return "Quaternion[" + w + " + " + x + "i + " + y + "j + " + z + "k]"; }
}
