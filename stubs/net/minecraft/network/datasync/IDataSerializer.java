// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.network.datasync;

/** The kind of value an entity data parameter holds; values are kept in memory, never serialized here. */
public interface IDataSerializer<T> {
}
