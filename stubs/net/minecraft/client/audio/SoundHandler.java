// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.audio;

public class SoundHandler {
    /** play: there is no audio. */
    public void func_147682_a(ISound sound) {}
}
