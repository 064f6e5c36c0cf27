package dz.ghalibcraft.SlayCraftMod.particles;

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

/**
 * Particle of the water styles (WaterBreath, CascadeBreath, TanjiroBreath). Its factory also
 * serves FireParticle and MoonParticle, so each type's look comes only from the sprite set loaded
 * for its registry name.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class WaterParticle {

    /**
     * true makes the particle always shown, whatever the particle setting.
     */
    public static final BasicParticleType WATER_PARTICLE_TYPE = new BasicParticleType(true);

    @SubscribeEvent
    public static void registerParticleTypes(RegistryEvent.Register<ParticleType<?>> event) {
        // The sprites are looked up under this registry name.
        event.getRegistry().register(WATER_PARTICLE_TYPE.setRegistryName("particle_water"));
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerParticleFactories(ParticleFactoryRegisterEvent event) {
        // Called once per type. The particle manager hands each call the sprite set for that
        // registry name.
        Minecraft.func_71410_x().field_71452_i.func_215234_a(WATER_PARTICLE_TYPE, Factory::new);
    }

    @OnlyIn(Dist.CLIENT)
    private static class Sprite extends SpriteTexturedParticle {

        protected Sprite(ClientWorld world, double x, double y, double z, double vX, double vY, double vZ, IAnimatedSprite spriteSet) {
            super(world, x, y, z);
            // The spawn speed is kept as given, with no gravity.
            this.field_187129_i = vX;
            this.field_187130_j = vY;
            this.field_187131_k = vZ;
            this.field_70545_g = 0.0F;
            // The sprite is picked once, from the particle's age at spawn.
            this.func_217566_b(spriteSet);
        }

        @Override
        public IParticleRenderType func_217558_b() {
            return IParticleRenderType.field_217603_c;
        }
    }

    @OnlyIn(Dist.CLIENT)
    static class Factory implements IParticleFactory<BasicParticleType> {
        /**
         * Fixed when the factory is registered, one set per particle type.
         */
        private final IAnimatedSprite spriteSet;

        public Factory(IAnimatedSprite spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle func_199234_a(BasicParticleType typeIn, ClientWorld worldIn,
                                     double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // typeIn is not read. The type has already chosen the sprite set this factory was
            // built with.
            return new Sprite(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }
}
