// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

/**
 * A player's inventory: 36 main slots (0-8 the hotbar, the selected one is the main hand),
 * 4 armour slots (36-39: feet, legs, chest, head) and the off hand (40).
 */
public class PlayerInventory implements IInventory {
    public final List<ItemStack> field_70462_a = filled(36);
    public final List<ItemStack> field_70460_b = filled(4);
    public final List<ItemStack> field_184439_c = filled(1);
    /** currentItem: the selected hotbar slot */
    public int field_70461_c;
    /** player */
    public final PlayerEntity field_70458_d;

    public PlayerInventory(PlayerEntity player) {
        this.field_70458_d = player;
    }

    private static List<ItemStack> filled(int size) {
        List<ItemStack> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(ItemStack.field_190927_a);
        return list;
    }

    /** Which list a slot number falls in. */
    private List<ItemStack> listOf(int slot) {
        if (slot < 36) return field_70462_a;
        if (slot < 40) return field_70460_b;
        return field_184439_c;
    }

    private static int indexOf(int slot) {
        if (slot < 36) return slot;
        if (slot < 40) return slot - 36;
        return slot - 40;
    }

    @Override
    public int getSizeInventory() { return 41; }

    /** getSizeInventory */
    public int func_70302_i_() { return getSizeInventory(); }

    @Override
    public ItemStack func_70301_a(int slot) {
        if (slot < 0 || slot >= 41) return ItemStack.field_190927_a;
        return listOf(slot).get(indexOf(slot));
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 0 || slot >= 41) return;
        listOf(slot).set(indexOf(slot), stack == null ? ItemStack.field_190927_a : stack);
    }

    /** getCurrentItem: the stack in the selected hotbar slot */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    /** getFirstEmptyStack: -1 when the main inventory is full */
    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.size(); i++) {
            if (field_70462_a.get(i).func_190926_b()) return i;
        }
        return -1;
    }

    /** isEmpty */
    public boolean func_191420_l() {
        for (int i = 0; i < 41; i++) if (!func_70301_a(i).func_190926_b()) return false;
        return true;
    }

    /**
     * addItemStackToInventory: tops up stacks of the same item first, then fills empty main slots.
     * The given stack shrinks by what was stored; returns whether anything was stored.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int before = stack.func_190916_E();
        List<Integer> order = new ArrayList<>();
        order.add(field_70461_c);
        order.add(40);
        for (int i = 0; i < 36; i++) order.add(i);
        for (int slot : order) {
            ItemStack here = func_70301_a(slot);
            if (here.func_190926_b() || !ItemStack.host$canStack(here, stack)) continue;
            int room = Math.min(here.getMaxStackSize(), 64) - here.func_190916_E();
            int moved = Math.min(room, stack.func_190916_E());
            if (moved <= 0) continue;
            here.grow(moved);
            stack.func_190918_g(moved);
            if (stack.func_190926_b()) return true;
        }
        while (!stack.func_190926_b()) {
            int empty = func_70447_i();
            if (empty < 0) break;
            ItemStack placed = stack.func_77946_l();
            int moved = Math.min(stack.func_190916_E(), Math.min(stack.getMaxStackSize(), 64));
            placed.func_190920_e(moved);
            field_70462_a.set(empty, placed);
            stack.func_190918_g(moved);
        }
        // In the game a creative player's unstorable stack is emptied and true returned; not here.
        return stack.func_190916_E() < before;
    }

    /** removeStackFromSlot */
    public ItemStack func_70304_b(int slot) { return host$remove(slot); }

    @Override
    public void func_174888_l() {
        for (int i = 0; i < 41; i++) func_70299_a(i, ItemStack.field_190927_a);
    }

    /** isUsableByPlayer */
    public boolean func_70300_a(PlayerEntity player) { return player == field_70458_d; }

    /** tick: each stack's item gets inventoryTick (selected = the main hand). */
    public void func_70429_k() {
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = func_70301_a(slot);
            if (stack.func_190926_b()) continue;
            // The game passes currentItem == index for armour and off hand too, and Forge also
            // calls onArmorTick; this stub does neither.
            stack.func_77973_b().func_77663_a(stack, field_70458_d.field_70170_p, field_70458_d, indexOf(slot),
                    slot == field_70461_c);
        }
    }

    /** write: each non-empty slot as a compound with its "Slot" number (armour 100+, off hand 150). */
    public ListNBT func_70442_a(ListNBT list) {
        for (int slot = 0; slot < 41; slot++) {
            ItemStack stack = func_70301_a(slot);
            if (stack.func_190926_b()) continue;
            CompoundNBT tag = new CompoundNBT();
            int saved = slot < 36 ? slot : slot < 40 ? 100 + slot - 36 : 150;
            tag.func_74768_a("Slot", saved);
            stack.func_77955_b(tag);
            list.add(tag);
        }
        return list;
    }

    /** read: replaces the contents with what write stored. */
    public void func_70443_b(ListNBT list) {
        func_174888_l();
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT tag = list.func_150305_b(i);
            int saved = tag.func_74762_e("Slot");
            int slot = saved < 36 ? saved : saved >= 100 && saved < 104 ? 36 + saved - 100 : saved == 150 ? 40 : -1;
            if (slot >= 0) func_70299_a(slot, ItemStack.func_199557_a(tag));
        }
    }
}
