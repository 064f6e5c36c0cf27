// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.registries.ForgeRegistryEntry;

/** A kind of container, with the factory that builds it (on the client from the open-GUI data). */
public class ContainerType<T extends Container> extends ForgeRegistryEntry<ContainerType<?>> {
    public interface IFactory<T extends Container> {
        T create(int windowId, PlayerInventory inventory, PacketBuffer data);
    }

    private final IFactory<T> factory;

    public ContainerType(IFactory<T> factory) {
        this.factory = factory;
    }

    public T host$create(int windowId, PlayerInventory inventory, PacketBuffer data) {
        return factory.create(windowId, inventory, data);
    }

    public T host$create(int windowId, PlayerInventory inventory) {
        return factory.create(windowId, inventory, null);
    }
}
