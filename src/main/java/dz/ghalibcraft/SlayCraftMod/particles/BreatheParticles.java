/*
 * Declares eight particle types, registers them by name on the mod event bus, and on the client
 * binds each one to a factory that builds the same animated, sprite-based particle class.
 * registerParticleTypes hands each shared type instance to the registry. registerParticleFactories
 * binds those same instances, and each binding's sprite set reaches GenericParticleFactory's
 * constructor and then every particle it creates. Because all eight types share one particle
 * class, they differ only in the name they are registered under and the sprites bound to that
 * name.
 */
package dz.ghalibcraft.SlayCraftMod.particles;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.IAnimatedSprite;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.IParticleRenderType;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteTexturedParticle;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BreatheParticles {

    /**
     * Each type is one shared instance. The same object must go to both the registry and the
     * factory binding below, or the binding would not match the registered type.
     */
    public static final BasicParticleType WIND_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType THUNDER_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType STONE_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType SOUND_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType SERPENT_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType MIST_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType LOVE_PARTICLE = new BasicParticleType(true);
    public static final BasicParticleType INSECT_PARTICLE= new BasicParticleType(true);

    @SubscribeEvent
    public static void registerParticleTypes(RegistryEvent.Register<ParticleType<?>> event) {
        // setRegistryName returns the type itself, so it can be passed straight to register. The
        // registered names do not follow the field names: STONE_PARTICLE goes in as particle_crack
        // and SOUND_PARTICLE as particle_purple_smoke.
        event.getRegistry().register(WIND_PARTICLE.setRegistryName("particle_wind"));
        event.getRegistry().register(THUNDER_PARTICLE.setRegistryName("particle_thunder"));
        event.getRegistry().register(STONE_PARTICLE.setRegistryName("particle_crack"));
        event.getRegistry().register(SOUND_PARTICLE.setRegistryName("particle_purple_smoke"));
        event.getRegistry().register(SERPENT_PARTICLE.setRegistryName("particle_blue_smoke"));
        event.getRegistry().register(MIST_PARTICLE.setRegistryName("particle_cherry_blossom"));
        event.getRegistry().register(LOVE_PARTICLE.setRegistryName("particle_flower"));
        event.getRegistry().register(INSECT_PARTICLE.setRegistryName("particle_green_smoke"));
    }

    /**
     * This method exists only on the client, so factory binding never runs on a dedicated server,
     * while the type registration above runs on both sides.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerParticleFactories(ParticleFactoryRegisterEvent event) {
        // GenericParticleFactory::new receives the sprite set for this type, so each type's
        // factory keeps its own sprites even though every factory builds the same particle class.
        Minecraft.func_71410_x().field_71452_i.func_215234_a(WIND_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(THUNDER_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(STONE_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(SOUND_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(SERPENT_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(MIST_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(LOVE_PARTICLE, GenericParticleFactory::new);
        Minecraft.func_71410_x().field_71452_i.func_215234_a(INSECT_PARTICLE, GenericParticleFactory::new);
    }

    @OnlyIn(Dist.CLIENT)
    private static class GenericBreatheParticle extends SpriteTexturedParticle {
        private final IAnimatedSprite spriteSet;

        /**
         * Takes the factory's sprite set and keeps it so that the tick method can pick later
         * frames from it.
         */
        protected GenericBreatheParticle(ClientWorld world, double x, double y, double z, double vX, double vY, double vZ, IAnimatedSprite spriteSet) {
            super(world, x, y, z);
            this.spriteSet = spriteSet;
            this.func_187115_a(2.0F, 2.0F);
            this.field_70544_f *= 3.0F;
            // 13 + nextInt(4) - 2 gives 11 to 14, because nextInt(4) returns 0 to 3. Math.max(1,
            // …) keeps the value at least 1, but it never takes effect at these numbers.
            this.field_70547_e = Math.max(1, 13 + this.field_187136_p.nextInt(4) - 2);
            this.field_70545_g = 0.0F;
            this.field_190017_n = false;
            // Each incoming speed is scaled to 30% before it is stored, so a vX of 0.5 becomes
            // 0.15.
            this.field_187129_i = vX * 0.3;
            this.field_187130_j = vY * 0.3;
            this.field_187131_k = vZ * 0.3;
            // The initial sprite is chosen from the set here, so the particle has a texture before
            // its first tick.
            this.func_217566_b(spriteSet);
        }

        @Override
        public IParticleRenderType func_217558_b() {
            return IParticleRenderType.field_217603_c;
        }

        @Override
        public void func_189213_a() {
            // The base tick runs first, so the frame below is computed from the state after the
            // base update.
            super.func_189213_a();
            // The frame is not changed while this flag is set. Worked frame: at a counter value of
            // 5, 5 / 2 = 2, then 2 % 8 = 2, then + 1 = 3, so frame 3 of 8 is chosen. At a counter
            // value of 16 the result wraps back to frame 1.
            if (!this.field_187133_m) {
                // cycle through the 8 frames, advancing every 2 ticks
                this.func_217567_a(this.spriteSet.func_217591_a(this.field_70546_d / 2 % 8 + 1, 8));
            }
        }
    }

    /**
     * Holds the sprite set it was bound with and passes it unchanged to every particle it creates.
     */
    @OnlyIn(Dist.CLIENT)
    private static class GenericParticleFactory implements IParticleFactory<BasicParticleType> {
        private final IAnimatedSprite spriteSet;

        public GenericParticleFactory(IAnimatedSprite spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Nullable
        @Override
        public Particle func_199234_a(BasicParticleType typeIn, ClientWorld worldIn,
                                     double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // typeIn is ignored, so every type bound to this factory yields the same particle
            // class, differing only by sprite set.
            return new GenericBreatheParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }
}
