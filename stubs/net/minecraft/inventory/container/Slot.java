// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** One slot of a container: a slot index in an inventory, drawn at (xPos, yPos). */
public class Slot {
    public final IInventory inventory;
    private final int slotIndex;
    public final int xPos;
    public final int yPos;
    /** Index in the container's slot list (set by Container.addSlot). */
    public int slotNumber;

    public Slot(IInventory inventory, int index, int xPosition, int yPosition) {
        this.inventory = inventory;
        this.slotIndex = index;
        this.xPos = xPosition;
        this.yPos = yPosition;
    }

    public int getSlotIndex() { return slotIndex; }

    /** getStack */
    public ItemStack func_75211_c() { return inventory.func_70301_a(slotIndex); }

    /** getHasStack */
    public boolean func_75216_d() { return !func_75211_c().func_190926_b(); }

    /** putStack */
    public void func_75215_d(ItemStack stack) {
        inventory.func_70299_a(slotIndex, stack);
        func_75218_e();
    }

    /** onSlotChanged */
    public void func_75218_e() { inventory.func_70296_d(); }

    /** onSlotChange(newStack, oldStack): called after a shift-click moved items out */
    public void func_75220_a(ItemStack newStack, ItemStack oldStack) {
    }

    /** onTake: the player took {@code stack} out of this slot */
    public ItemStack func_190901_a(PlayerEntity player, ItemStack stack) {
        func_75218_e();
        return stack;
    }

    /** isItemValid: may {@code stack} be put here */
    public boolean func_75214_a(ItemStack stack) { return true; }

    /** canTakeStack */
    public boolean func_82869_a(PlayerEntity player) { return true; }

    /** isEnabled */
    public boolean func_111238_b() { return true; }

    /**
     * Fixed at 64 here; Minecraft asks the inventory for its stack limit.
     */
    public int getSlotStackLimit() { return 64; }
}
