// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

/** The six directions with their unit offsets. */
public enum Direction implements IStringSerializable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int dx, dy, dz;

    Direction(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** getXOffset */
    public int func_82601_c() { return dx; }

    /** getYOffset */
    public int func_96559_d() { return dy; }

    /** getZOffset */
    public int func_82599_e() { return dz; }

    /** getOpposite */
    public Direction func_176734_d() {
        switch (this) {
            case DOWN: return UP;
            case UP: return DOWN;
            case NORTH: return SOUTH;
            case SOUTH: return NORTH;
            case WEST: return EAST;
            default: return WEST;
        }
    }

    /** rotateY: the next horizontal direction clockwise seen from above (north → east). */
    public Direction func_176746_e() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    @Override public String func_176610_l() { return name().toLowerCase(); }

    @Override public String toString() { return func_176610_l(); }
}
