/*
 * Runs on every hand render and checks both the main hand and the off hand of the local player for
 * a KatanaItem or DoubleKatanaItem. It keeps no state, so the hand shows again on the first render
 * after neither hand holds a katana.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import dz.ghalibcraft.SlayCraftMod.items.DoubleKatanaItem;
import dz.ghalibcraft.SlayCraftMod.items.KatanaItem;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels first-person hand rendering while the player holds a Katana in either hand.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FirstPersonKatanaHandler {

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no client player, such as before a world loads, hands render normally.
        if (mc.field_71439_g == null) return;
        
        ItemStack mainHand = mc.field_71439_g.func_184614_ca();
        ItemStack offHand = mc.field_71439_g.func_184592_cb();
        
        // The check ignores which hand the event is for, so a katana in the off hand also cancels
        // the main-hand render, even if the main hand holds a pickaxe.
        boolean holdingKatana = mainHand.func_77973_b() instanceof KatanaItem || mainHand.func_77973_b() instanceof DoubleKatanaItem
                             || offHand.func_77973_b() instanceof KatanaItem || offHand.func_77973_b() instanceof DoubleKatanaItem;
                             
        if (holdingKatana) {
            // Hide the first-person hand render
            event.setCanceled(true);
        }
    }
}
