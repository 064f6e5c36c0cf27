/*
 * Declares the mod's six key bindings with default keys and registers them with Forge's
 * ClientRegistry. Each binding uses the IN_GAME conflict context, keyboard KEYSYM input and the
 * shared "key.categories.slaycraft" category. KeyInputHandler reads these static fields on each
 * key event.
 */
package dz.ghalibcraft.SlayCraftMod.client.input;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.lwjgl.glfw.GLFW;

public class Keybinds {
    /**
     * Default keys are right shift, K, R, V, L and G in the order declared; players can rebind
     * them, so handlers must test the binding and not the raw key code.
     */
    public static final KeyBinding OPEN_MODE_SELECTION = new KeyBinding("key.slaycraft.MODE_SELECTION", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_RIGHT_SHIFT, "key.categories.slaycraft");
    public static final KeyBinding OPEN_SKILL_TREE = new KeyBinding("key.slaycraft.skill_tree", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.slaycraft");
    public static final KeyBinding SKILL_ACTIVATE = new KeyBinding("key.slaycraft.skill_activate", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.slaycraft");
    public static final KeyBinding BREATHE_FOCUS = new KeyBinding("key.slaycraft.breathe_focus", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.slaycraft");
    public static final KeyBinding LEADERBOARD = new KeyBinding("key.slaycraft.leaderboard", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_L, "key.categories.slaycraft");
    public static final KeyBinding DEMON_AURA = new KeyBinding("key.slaycraft.demon_aura", KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.slaycraft");

    /**
     * Adds each of the six bindings to ClientRegistry; the order of these calls does not need to
     * match the order of the declarations.
     */
    public static void register(){
        ClientRegistry.registerKeyBinding(OPEN_SKILL_TREE);
        ClientRegistry.registerKeyBinding(OPEN_MODE_SELECTION);
        ClientRegistry.registerKeyBinding(SKILL_ACTIVATE);
        ClientRegistry.registerKeyBinding(BREATHE_FOCUS);
        ClientRegistry.registerKeyBinding(LEADERBOARD);
        ClientRegistry.registerKeyBinding(DEMON_AURA);
    }


}
