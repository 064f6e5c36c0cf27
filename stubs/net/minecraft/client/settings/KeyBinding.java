// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.common.MinecraftForge;

/** A named key binding: queued presses (isPressed consumes one) and a held state (isKeyDown). */
public class KeyBinding {
    /** Every key binding created, in creation order. */
    private static final List<KeyBinding> ALL = new ArrayList<>();

    private final String description;
    private final IKeyConflictContext context;
    private final int keyCode;
    private final String category;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, IKeyConflictContext context, InputMappings.Type type, int keyCode,
            String category) {
        this.description = description;
        this.context = context;
        // The input type is ignored, so a mouse button and a key with the same code are not told
        // apart, unlike Minecraft.
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** isPressed: consumes one queued press. */
    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    /** isKeyDown: held, and its context is active. */
    public boolean func_151470_d() {
        return pressed && context.isActive();
    }

    /** getKeyCategory */
    public String func_151466_e() { return category; }

    /** getKeyDescription */
    public String func_151464_g() { return description; }

    /** The GLFW key code. */
    public int host$keyCode() { return keyCode; }

    /** The key binding with this name (description), or null. */
    public static KeyBinding host$byName(String name) {
        for (KeyBinding key : ALL) {
            if (key.description.equals(name)) return key;
        }
        return null;
    }

    /**
     * The key goes down, as the keyboard handler does it: an open screen gets the key (keyPressed);
     * otherwise the binding is held and gets one queued press. Then InputEvent.KeyInputEvent is posted.
     * The client player is synced from the server first, so handlers see its current state.
     */
    public void host$press() {
        Minecraft mc = Minecraft.func_71410_x();
        mc.host$sync();
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_231046_a_(keyCode, 0, 0);
        } else {
            pressed = true;
            pressTime++;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(keyCode, 0, 1, 0));
    }

    /** The key comes up: no longer held; InputEvent.KeyInputEvent (action 0) is posted. */
    public void host$release() {
        pressed = false;
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(keyCode, 0, 0, 0));
    }

    @Override
    public String toString() { return description; }
}
