// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
