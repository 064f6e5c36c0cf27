/*
 * Slotless menu behind the admin panel, built from the registered ADMIN_CONTAINER type so the
 * matching screen can be opened on it.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;

/**
 * Empty container for the admin panel; it has no slots.
 */
public class AdminContainer extends Container {

    public AdminContainer(int windowId, PlayerInventory playerInv) {
        super(SlayCraftMod.ADMIN_CONTAINER.get(), windowId);
    }

    /**
     * Always true, so this check never closes the menu, whatever the player's position.
     */
    @Override
    public boolean func_75145_c(PlayerEntity player) { return true; }
}
