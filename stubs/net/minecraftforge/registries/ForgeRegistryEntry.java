// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.registries;

import host.ModLoader;
import net.minecraft.util.ResourceLocation;

/** Base of registrable game objects: keeps the registry name. */
public abstract class ForgeRegistryEntry<V> {
    private ResourceLocation registryName;

    /** A name without a namespace takes the loading mod's id. */
    @SuppressWarnings("unchecked")
    public final V setRegistryName(String name) {
        int colon = name.indexOf(':');
        if (colon < 0) return setRegistryName(new ResourceLocation(ModLoader.activeNamespace(), name));
        return setRegistryName(new ResourceLocation(name.substring(0, colon), name.substring(colon + 1)));
    }

    public final V setRegistryName(String namespace, String path) {
        return setRegistryName(new ResourceLocation(namespace, path));
    }

    @SuppressWarnings("unchecked")
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null) {
            throw new IllegalStateException("Registry name already set: " + registryName + ", new: " + name);
        }
        registryName = name;
        return (V) this;
    }

    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
