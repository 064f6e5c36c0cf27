// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.PointOfView;

public class GameSettings {
    /** keyBindings: the controls list (ClientRegistry.registerKeyBinding adds to it). */
    public KeyBinding[] field_74324_K = new KeyBinding[0];
    /** hideGUI */
    public boolean field_74319_N;
    /** showDebugInfo */
    public boolean field_74330_P;
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;

    /** getPointOfView */
    public PointOfView func_243230_g() { return pointOfView; }
}
