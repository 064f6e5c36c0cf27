// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.realms;

import net.minecraft.client.gui.screen.Screen;

/** Realms is not available: switching to it does nothing. */
public class RealmsBridgeScreen {
    /** switchToRealms */
    public void func_231394_a_(Screen lastScreen) {}
}
