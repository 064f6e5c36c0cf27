// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.network;

import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;

/** A container factory that also gets the extra data buffer (window id, player inventory, data). */
@FunctionalInterface
public interface IContainerFactory<T extends Container> extends ContainerType.IFactory<T> {
}
