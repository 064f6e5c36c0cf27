// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;

/**
 * Scale is fixed at 0.1; the host draws it randomly from 0.1 to 0.2.
 */
public abstract class SpriteTexturedParticle extends Particle {
    /** particleScale */
    protected float field_70544_f = 0.1f;
    protected TextureAtlasSprite sprite;

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z) {
        super(world, x, y, z);
    }

    protected SpriteTexturedParticle(ClientWorld world, double x, double y, double z,
            double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
    }

    /** setSprite */
    protected void func_217567_a(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** selectSpriteWithAge */
    public void func_217566_b(IAnimatedSprite sprites) {
        func_217567_a(sprites.func_217591_a(field_70546_d, field_70547_e));
    }
}
