// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** A plain name-to-value registry. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Class<V> superType;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(Class<V> superType) {
        this.superType = superType;
    }

    @Override
    public void register(V value) {
        ResourceLocation name = value instanceof ForgeRegistryEntry ? ((ForgeRegistryEntry<?>) value).getRegistryName() : null;
        if (name == null) {
            throw new IllegalArgumentException("Cannot register " + value + ": it has no registry name");
        }
        host$register(name, value);
    }

    @Override
    public synchronized V host$register(ResourceLocation key, V value) {
        // Unlike Forge, nothing stops registration after loading, because no registry here is ever
        // locked.
        if (byName.containsKey(key)) {
            throw new IllegalArgumentException("Duplicate registration of " + key + " in the " + superType.getSimpleName() + " registry");
        }
        if (value instanceof ForgeRegistryEntry && ((ForgeRegistryEntry<?>) value).getRegistryName() == null) {
            ((ForgeRegistryEntry<?>) value).setRegistryName(key);
        }
        byName.put(key, value);
        byValue.put(value, key);
        return value;
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        // An unknown name gives null here, whereas Forge returns the registry's default entry (air
        // for blocks and items) where one is set.
        return byName.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byName.containsKey(key);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(byName.values());
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }
}
