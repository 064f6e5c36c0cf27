// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * The language manager is ignored, unlike Minecraft's language list.
 */
public class LanguageScreen extends SettingsScreen {
    public LanguageScreen(Screen parent, GameSettings settings, LanguageManager languageManager) {
        super(parent, settings, new TranslationTextComponent("options.language"));
    }
}
