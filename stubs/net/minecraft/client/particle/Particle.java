// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.world.ClientWorld;

/** A client particle: position, motion and age are kept; it is never drawn. */
public abstract class Particle {
    protected final ClientWorld world;
    protected double posX, posY, posZ;
    /** motionX, motionY, motionZ */
    protected double field_187129_i, field_187130_j, field_187131_k;
    /** isExpired */
    protected boolean field_187133_m;
    /** rand */
    protected final Random field_187136_p = new Random();
    /** age, maxAge */
    protected int field_70546_d, field_70547_e;
    /** particleGravity */
    protected float field_70545_g;
    /** canCollide */
    protected boolean field_190017_n = true;

    protected Particle(ClientWorld world, double x, double y, double z) {
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        this.field_70547_e = (int) (4.0f / (field_187136_p.nextFloat() * 0.9f + 0.1f));
    }

    protected Particle(ClientWorld world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        this(world, x, y, z);
        this.field_187129_i = motionX;
        this.field_187130_j = motionY;
        this.field_187131_k = motionZ;
    }

    /** setSize: particles do not collide here, so the size is not kept. */
    protected void func_187115_a(float width, float height) {}

    /** tick: ages, falls and moves; expires at its max age. */
    public void func_189213_a() {
        if (field_70546_d++ >= field_70547_e) {
            field_187133_m = true;
            return;
        }
        field_187130_j -= 0.04 * field_70545_g;
        // Moves through blocks with no ground friction; the game collides when canCollide is set.
        posX += field_187129_i;
        posY += field_187130_j;
        posZ += field_187131_k;
        field_187129_i *= 0.98;
        field_187130_j *= 0.98;
        field_187131_k *= 0.98;
    }

    /** getRenderType */
    public abstract IParticleRenderType func_217558_b();
}
