// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;

/** A handle to a registry entry that exists once the registry event ran. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    public RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    /** The entry; throws before it is registered. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
    }

    public ResourceLocation getId() {
        return name;
    }

    /** Stand-in addition: set by DeferredRegister when it registers the entry. */
    public void host$set(T value) {
        this.value = value;
    }
}
