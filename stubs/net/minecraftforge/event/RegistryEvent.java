// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.registries.IForgeRegistry;

/** Registry events, posted on the mod bus. */
public class RegistryEvent<T> extends GenericEvent<T> {
    public RegistryEvent(Class<T> type) {
        super(type);
    }

    /** Posted once per registry: the time to register its entries. Generic over the registry's entry type. */
    public static class Register<T> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(IForgeRegistry<T> registry) {
            super(registry.getRegistrySuperType());
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }
    }
}
