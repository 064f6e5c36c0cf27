// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    /** Active everywhere. */
    UNIVERSAL,
    /** Active while a screen is open. */
    GUI,
    /** Active while no screen is open. */
    IN_GAME;

    @Override
    public boolean isActive() {
        switch (this) {
            case GUI: return Minecraft.func_71410_x().field_71462_r != null;
            case IN_GAME: return Minecraft.func_71410_x().field_71462_r == null;
            default: return true;
        }
    }
}
