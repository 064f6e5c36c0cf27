// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.util;

public class InputMappings {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
