// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.biome.Biome;

/** A plain registry: ids mapped to values in registration order. */
public class Registry<T> {
    /** BIOME_KEY: the key of the biome registry. */
    public static final RegistryKey<Registry<Biome>> field_239720_u_ = RegistryKey.host$root(new ResourceLocation("worldgen/biome"));
    /** WORLD_KEY: the key of the dimension registry (for World's dimension keys). */
    public static final RegistryKey<Registry<net.minecraft.world.World>> field_239699_ae_ = RegistryKey.host$root(new ResourceLocation("dimension"));

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /** register: puts value under name and returns it. */
    public static <V, T extends V> T func_218322_a(Registry<V> registry, ResourceLocation name, T value) {
        registry.entries.put(name, value);
        return value;
    }

    public T host$get(ResourceLocation name) { return entries.get(name); }

    public Map<ResourceLocation, T> host$entries() { return Collections.unmodifiableMap(entries); }
}
