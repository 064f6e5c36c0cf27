// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.SettingsScreen;
import net.minecraft.util.text.TranslationTextComponent;

public class AccessibilityScreen extends SettingsScreen {
    public AccessibilityScreen(Screen parent, GameSettings settings) {
        super(parent, settings, new TranslationTextComponent("options.accessibility.title"));
    }
}
