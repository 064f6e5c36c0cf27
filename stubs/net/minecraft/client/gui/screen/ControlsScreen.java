// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.util.text.TranslationTextComponent;

public class ControlsScreen extends SettingsScreen {
    public ControlsScreen(Screen parent, GameSettings settings) {
        super(parent, settings, new TranslationTextComponent("controls.title"));
    }
}
