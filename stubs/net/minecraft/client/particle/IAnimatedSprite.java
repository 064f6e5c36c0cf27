// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface IAnimatedSprite {
    /** get(particleAge, particleMaxAge) */
    TextureAtlasSprite func_217591_a(int age, int maxAge);
}
