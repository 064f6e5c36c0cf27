/*
 * Client-side screen and tooltip filters that keep Epic Fight's own interface out of the game.
 * When a screen is about to open, Epic Fight skill screens are cancelled and the vanilla inventory
 * is replaced with SlayCraftInventoryScreen. Tooltips lose any line that mentions Epic Fight
 * weapon stats.
 */
package dz.ghalibcraft.SlayCraftMod.events.epicfight;

import dz.ghalibcraft.SlayCraftMod.client.gui.SlayCraftInventoryScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EpicFightDisabler {

    @SubscribeEvent
    public static void onGuiOpen(GuiOpenEvent event) {
        Screen screen = event.getGui();
        // A null screen gives nothing to inspect or replace.
        if (screen == null) return;

        // The screen is matched on a substring of its fully qualified class name, so any screen
        // class whose name contains this text is blocked.
        if (screen.getClass().getName().contains("epicfight.client.gui.screen.Skill")) {
            event.setCanceled(true);
            return;
        }

        // The game's inventory is swapped for the mod's, as MainMenuEventHandler swaps the menus.
        if (screen instanceof InventoryScreen) {
            Minecraft mc = Minecraft.func_71410_x();
            // The replacement screen needs the client player, so without one the vanilla inventory
            // opens unchanged.
            if (mc.field_71439_g != null) {
                event.setGui(new SlayCraftInventoryScreen(mc.field_71439_g));
            }
        }
    }
    
    // Strips Epic Fight weapon stats from item tooltips
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // Lines are lowercased and matched by substring, so any tooltip line containing one of
        // these words is removed, whichever item it belongs to.
        event.getToolTip().removeIf(textComponent -> {
            String text = textComponent.getString().toLowerCase();
            return text.contains("armor negation") || 
                   text.contains("impact") || 
                   text.contains("max strikes") || 
                   text.contains("innate skill") || 
                   text.contains("epicfight");
        });
    }
}
