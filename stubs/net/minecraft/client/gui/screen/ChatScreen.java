// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

/** The chat input; typing a line is done by the launcher, not through this screen. */
public class ChatScreen extends Screen {
    public ChatScreen(String defaultText) {
        // The default text is dropped; Minecraft puts it in the input field.
        super(new StringTextComponent(""));
    }

    @Override
    public boolean func_231177_au__() { return false; }
}
