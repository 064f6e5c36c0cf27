// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

public class SimpleSound implements ISound {
    private final ResourceLocation sound;

    /**
     * Keeps only the sound; the game keeps all arguments.
     */
    public SimpleSound(ResourceLocation sound, SoundCategory category, float volume, float pitch, boolean repeat,
            int repeatDelay, ISound.AttenuationType attenuation, double x, double y, double z, boolean global) {
        this.sound = sound;
    }

    @Override
    public String toString() { return "SimpleSound[" + sound + "]"; }
}
