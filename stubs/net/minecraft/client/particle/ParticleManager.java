// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;

/** Keeps the registered particle factories; particles are not simulated. */
public class ParticleManager {
    private final Map<ParticleType<?>, IParticleFactory<?>> factories = new HashMap<>();

    /** A sprite set with no textures: each request gets a sprite naming its frame. */
    private static final IAnimatedSprite NO_SPRITES = TextureAtlasSprite::new;

    /** registerFactory(type, spriteSet -> factory) */
    public <T extends IParticleData> void func_215234_a(ParticleType<T> type, IParticleMetaFactory<T> metaFactory) {
        factories.put(type, metaFactory.create(NO_SPRITES));
    }

    /** The factory registered for a particle type, or null. */
    public IParticleFactory<?> host$factory(ParticleType<?> type) {
        return factories.get(type);
    }

    public interface IParticleMetaFactory<T extends IParticleData> {
        IParticleFactory<T> create(IAnimatedSprite sprites);
    }
}
