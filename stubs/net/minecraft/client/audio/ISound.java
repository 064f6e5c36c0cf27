// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.audio;

public interface ISound {
    enum AttenuationType { NONE, LINEAR }
}
