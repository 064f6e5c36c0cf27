// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
