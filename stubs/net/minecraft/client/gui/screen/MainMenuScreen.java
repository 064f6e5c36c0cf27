// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.TranslationTextComponent;

/** The title screen; it cannot be closed with Escape. */
public class MainMenuScreen extends Screen {
    public MainMenuScreen() {
        super(new TranslationTextComponent("narrator.screen.title"));
    }

    @Override
    public boolean func_231178_ax__() { return false; }
}
