// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.text.ITextComponent;

/** What NetworkHooks.openGui opens: a title and the server-side container. */
public interface INamedContainerProvider {
    /** getDisplayName */
    ITextComponent func_145748_c_();

    Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player);
}
