/*
 * Swaps three vanilla screens for replacement screens as the client opens them, by rewriting the
 * screen a GuiOpenEvent carries before it is shown. Any other screen, including a null one, passes
 * through unchanged.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.client.gui.SlayCraftMainMenuScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.SlayCraftOptionsScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.SlayCraftPauseMenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.IngameMenuScreen;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Replaces vanilla GUIs with SlayCraft-themed equivalents on the client side.
 *
 * Handles:
 *  - MainMenuScreen → SlayCraftMainMenuScreen
 *  - IngameMenuScreen (pause) → SlayCraftPauseMenuScreen
 *  - OptionsScreen → SlayCraftOptionsScreen
 *
 * All other vanilla screens are left untouched.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MainMenuEventHandler {

    @SubscribeEvent
    public static void onGuiOpen(GuiOpenEvent event) {
        // instanceof also matches subclasses, so any screen that extends one of these three is
        // replaced too.
        if (event.getGui() instanceof MainMenuScreen) {
            event.setGui(new SlayCraftMainMenuScreen());
        } else if (event.getGui() instanceof IngameMenuScreen) {
            event.setGui(new SlayCraftPauseMenuScreen());
        } else if (event.getGui() instanceof OptionsScreen) {
            // The screen still showing when the event fires, which is the one the options menu was
            // opened from, is kept and handed to the replacement's constructor.
            Screen current = Minecraft.func_71410_x().field_71462_r;
            event.setGui(new SlayCraftOptionsScreen(current));
        }
        // else: let vanilla handle it
    }
}
