// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.capabilities;

import java.util.concurrent.Callable;

import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;

/** A kind of data or behaviour that entities and item stacks may carry; compared by identity. */
public class Capability<T> {
    /** Saves and loads an instance of the capability. */
    public interface IStorage<T> {
        INBT writeNBT(Capability<T> capability, T instance, Direction side);

        void readNBT(Capability<T> capability, T instance, Direction side, INBT nbt);
    }

    /**
     * Forge's Capability also has writeNBT, readNBT and orEmpty, which this stub lacks.
     */
    private final String name;
    private final IStorage<T> storage;
    private final Callable<? extends T> factory;

    public Capability(String name, IStorage<T> storage, Callable<? extends T> factory) {
        this.name = name;
        this.storage = storage;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public IStorage<T> getStorage() {
        return storage;
    }

    /** A new instance from the registered factory, or null without one. */
    public T getDefaultInstance() {
        try {
            return factory == null ? null : factory.call();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create a default instance of capability " + name, e);
        }
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
