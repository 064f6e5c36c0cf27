// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.resources;

/** The client's language choice: only en_us here. */
public class LanguageManager {
}
