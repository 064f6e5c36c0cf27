// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.registry.Registry;

/** A typed key: the registry it belongs to plus the id. Keys are interned, so == compares them. */
public class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> KEYS = new HashMap<>();

    private final ResourceLocation registry;
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** getOrCreateKey: the key of id in the registry that registryKey names. */
    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends Registry<T>> registryKey, ResourceLocation id) {
        return intern(registryKey.location, id);
    }

    /** A key naming a registry itself (e.g. "worldgen/biome"). */
    public static <T> RegistryKey<Registry<T>> host$root(ResourceLocation registryName) {
        return intern(new ResourceLocation("minecraft", "root"), registryName);
    }

    @SuppressWarnings("unchecked")
    private static <T> RegistryKey<T> intern(ResourceLocation registry, ResourceLocation location) {
        return (RegistryKey<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new RegistryKey<>(registry, location));
    }

    /** getLocation */
    public ResourceLocation func_240901_a_() { return location; }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
