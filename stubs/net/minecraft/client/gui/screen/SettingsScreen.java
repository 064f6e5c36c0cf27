// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

/** An options page: a "Done" button, and closing it goes back to the screen it came from. */
public class SettingsScreen extends Screen {
    protected final Screen parentScreen;
    protected final GameSettings gameSettings;

    public SettingsScreen(Screen parent, GameSettings settings, ITextComponent title) {
        super(title);
        this.parentScreen = parent;
        this.gameSettings = settings;
    }

    @Override
    protected void func_231160_c_() {
        func_230480_a_(new Button(field_230708_k_ / 2 - 100, field_230709_l_ - 27, 200, 20,
                new StringTextComponent("Done"), b -> func_231175_as__()));
    }

    /**
     * Nothing is saved when the page closes; Minecraft saves the options then.
     */
    @Override
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(parentScreen);
    }
}
