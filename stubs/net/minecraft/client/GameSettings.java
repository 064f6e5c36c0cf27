// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * Only the inventory key exists here; Minecraft lists every control.
 */
public class GameSettings {
    /** keyBindInventory (E) */
    public final KeyBinding field_151445_Q = new KeyBinding("key.inventory", KeyConflictContext.IN_GAME,
            InputMappings.Type.KEYSYM, 69, "key.categories.inventory");
    /** keyBindings: the controls list (the game's own, then ClientRegistry.registerKeyBinding adds to it). */
    public KeyBinding[] field_74324_K = { field_151445_Q };
    /** hideGUI */
    public boolean field_74319_N;
    /** showDebugInfo */
    public boolean field_74330_P;
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;

    /** getPointOfView */
    public PointOfView func_243230_g() { return pointOfView; }

    /** setPointOfView (the F5 key cycles it) */
    public void func_243229_a(PointOfView view) { this.pointOfView = view; }
}
