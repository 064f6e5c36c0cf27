// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** Numbered item slots (an Inventory, a player's inventory). */
public interface IInventory {
    int getSizeInventory();

    /** getStackInSlot */
    ItemStack func_70301_a(int index);

    /** setInventorySlotContents */
    void func_70299_a(int index, ItemStack stack);

    /** markDirty: the contents changed */
    default void func_70296_d() {
    }

    /** decrStackSize: takes up to {@code count} items out of the slot and returns them */
    default ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack taken = stack.func_77946_l();
        taken.func_190920_e(Math.min(count, stack.func_190916_E()));
        stack.func_190918_g(taken.func_190916_E());
        if (stack.func_190926_b()) func_70299_a(index, ItemStack.field_190927_a);
        else func_70296_d();
        return taken;
    }

    /** removeStackFromSlot: empties the slot and returns what it held */
    default ItemStack host$remove(int index) {
        ItemStack stack = func_70301_a(index);
        func_70299_a(index, ItemStack.field_190927_a);
        return stack;
    }

    /** clear */
    default void func_174888_l() {
        for (int i = 0; i < getSizeInventory(); i++) func_70299_a(i, ItemStack.field_190927_a);
    }
}
