// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;

/** The player's own inventory container (window 0): hotbar and main inventory slots. */
public class PlayerContainer extends Container {
    private final PlayerEntity player;

    public PlayerContainer(PlayerInventory inventory, boolean localWorld, PlayerEntity player) {
        super(null, 0);
        this.player = player;
        // Main slots are numbered 0-26 and the hotbar 27-35; in Minecraft they are 9-44.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                func_75146_a(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            func_75146_a(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    public PlayerEntity getPlayer() { return player; }

    @Override
    public boolean func_75145_c(PlayerEntity player) { return true; }
}
