// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

/** An immutable block position. */
public class BlockPos {
    /** ZERO */
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The block containing the point. */
    public BlockPos(Vector3d v) {
        this(v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    /** getX */
    public int func_177958_n() { return x; }

    /** getY */
    public int func_177956_o() { return y; }

    /** getZ */
    public int func_177952_p() { return z; }

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** add */
    public BlockPos func_177971_a(BlockPos o) { return func_177982_a(o.x, o.y, o.z); }

    /** subtract */
    public BlockPos func_177973_b(BlockPos o) { return func_177982_a(-o.x, -o.y, -o.z); }

    /** offset n blocks towards dir */
    public BlockPos func_177967_a(Direction dir, int n) {
        return func_177982_a(dir.func_82601_c() * n, dir.func_96559_d() * n, dir.func_82599_e() * n);
    }

    /** distanceSq to another position */
    public double func_177951_i(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof BlockPos)) return false;
        BlockPos p = (BlockPos) o;
        return x == p.x && y == p.y && z == p.z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
