// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

/** A fixed number of item slots. */
public class Inventory implements IInventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        this.slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    @Override
    public int getSizeInventory() { return slots.length; }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < slots.length ? slots[index] : ItemStack.field_190927_a;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Unlike the game's Inventory, a stack above the slot limit is not cut down to it.
        slots[index] = stack;
        func_70296_d();
    }

    @Override
    public void func_70296_d() {
    }
}
