// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;

/** A plain message screen (such as "Saving world"). */
public class DirtMessageScreen extends Screen {
    public DirtMessageScreen(ITextComponent message) {
        super(message);
    }

    @Override
    public boolean func_231178_ax__() { return false; }
}
