// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.TranslationTextComponent;

/** The pause menu (Escape in game). */
public class IngameMenuScreen extends Screen {
    public IngameMenuScreen(boolean isFullMenu) {
        super(new TranslationTextComponent(isFullMenu ? "menu.game" : "menu.paused"));
    }
}
