/*
 * Registers the flame particle type on the mod bus during registry setup. On the client it binds
 * the type to WaterParticle's shared factory when factories are collected. Spawners use the static
 * constant so they reach the same registered instance.
 */
package dz.ghalibcraft.SlayCraftMod.particles;

import net.minecraft.client.Minecraft;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Particle of the flame style (FlameBreath, TanjiroBreath), drawn by WaterParticle's factory.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class FireParticle {

    /**
     * The true flag marks the type as always shown, even when the player lowers the particle
     * setting.
     */
    public static final BasicParticleType FIRE_PARTICLE_TYPE = new BasicParticleType(true);

    @SubscribeEvent
    public static void registerParticleTypes(RegistryEvent.Register<ParticleType<?>> event) {
        // The sprites are looked up under this registry name.
        event.getRegistry().register(FIRE_PARTICLE_TYPE.setRegistryName("particle_fire"));
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerParticleFactories(ParticleFactoryRegisterEvent event) {
        // Runs on the client only; the factory gets the sprite set the particle manager loads for
        // this type.
        Minecraft.func_71410_x().field_71452_i.func_215234_a(FIRE_PARTICLE_TYPE, WaterParticle.Factory::new);
    }
}
