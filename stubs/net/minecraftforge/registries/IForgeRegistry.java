// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

/** A registry of game objects (items, blocks, entity types...) by name. */
public interface IForgeRegistry<V> {
    /** Registers a value that carries its registry name (a ForgeRegistryEntry). */
    void register(V value);

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    Collection<V> getValues();

    Class<V> getRegistrySuperType();

    /** Stand-in addition: registers a value under a name (and gives it that registry name). */
    V host$register(ResourceLocation key, V value);
}
