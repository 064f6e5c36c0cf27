// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world;

import net.minecraft.entity.Entity;

/** An explosion, as World.createExplosion made it (its damage to entities is done there); it breaks no blocks here. */
public class Explosion {
    public enum Mode { NONE, BREAK, DESTROY }

    private final World world;
    private final Entity exploder;
    private final double x, y, z;
    private final float size;
    private final boolean causesFire;
    private final Mode mode;

    public Explosion(World world, Entity exploder, double x, double y, double z, float size, boolean causesFire, Mode mode) {
        this.world = world;
        this.exploder = exploder;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.causesFire = causesFire;
        this.mode = mode;
    }

    /** getExploder */
    public Entity func_94613_c() { return exploder; }

    public float host$size() { return size; }

    public Mode host$mode() { return mode; }
}
