// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

import net.minecraftforge.registries.ForgeRegistryEntry;

/** A sound, known by its id; sounds are never played here. */
public class SoundEvent extends ForgeRegistryEntry<SoundEvent> {
    private final ResourceLocation name;

    public SoundEvent(ResourceLocation name) { this.name = name; }

    /** getName */
    public ResourceLocation func_187503_a() { return name; }

    @Override public String toString() { return "SoundEvent(" + name + ")"; }
}
