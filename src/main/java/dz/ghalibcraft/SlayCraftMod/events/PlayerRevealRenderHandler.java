/*
 * On the client, keeps the local player invisible while their reveal progress is below 1.0 and
 * removes that invisibility once progress reaches 1.0. It checks once every 20 client ticks.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", value = Dist.CLIENT)
public class PlayerRevealRenderHandler {
    /**
     * This static counter advances only on ticks where a player, a world and its resources all
     * exist.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null) return;

        PlayerEntity player = mc.field_71439_g;
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) return;

        // Only update visual effects every 20 ticks to reduce performance impact
        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        float progress = resources.getRevealProgress();
        // For example, progress 0.5 keeps invisibility, while progress 1.0 or above takes the else
        // branch and clears it.
        if (progress < 1.0f) {
            int invisibilityLevel = 255 - (int) (progress * 255.0F);

            // Keep the player invisible until the reveal completes
            if (!player.func_70644_a(Effects.field_76441_p)) {
                // A 40-tick invisibility without particles is added only when none is active, so
                // an existing effect is not refreshed.
                player.func_195064_c(new EffectInstance(Effects.field_76441_p, 40, 0, false, false));
            }
        } else {
            // Reveal complete - remove invisibility
            if (player.func_70644_a(Effects.field_76441_p)) {
                player.func_195063_d(Effects.field_76441_p);
            }
        }
    }
}
