// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.world.World;

/**
 * An open GUI's slots and synced int data. A server container may be paired with the client's
 * container of the same window (host$clientCopy, set when the GUI is opened); detectAndSendChanges
 * copies changed slot stacks and tracked ints into it, as the game's packets would.
 */
public abstract class Container {
    /** inventorySlots */
    public final List<Slot> field_75151_b = new ArrayList<>();
    /** windowId */
    public final int field_75152_c;
    private final ContainerType<?> type;
    private final List<IIntArray> trackedData = new ArrayList<>();
    /** The client-side container of the same window (null on the client, or with no client). */
    public Container host$clientCopy;

    protected Container(ContainerType<?> type, int windowId) {
        this.type = type;
        this.field_75152_c = windowId;
    }

    public ContainerType<?> getType() { return type; }

    /** addSlot */
    protected Slot func_75146_a(Slot slot) {
        slot.slotNumber = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return field_75151_b.get(index); }

    /** trackIntArray: these ints are synced to the client container */
    protected void func_216961_a(IIntArray data) {
        trackedData.add(data);
    }

    /** canInteractWith */
    public abstract boolean func_75145_c(PlayerEntity player);

    /** onCraftMatrixChanged: an inventory of this container changed */
    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    /** detectAndSendChanges: pushes changed slots and tracked ints to the client's container */
    public void func_75142_b() {
        Container client = host$clientCopy;
        if (client == null) return;
        for (int i = 0; i < trackedData.size() && i < client.trackedData.size(); i++) {
            IIntArray from = trackedData.get(i);
            IIntArray to = client.trackedData.get(i);
            for (int j = 0; j < from.func_221478_a() && j < to.func_221478_a(); j++) {
                if (to.func_221476_a(j) != from.func_221476_a(j)) to.func_221477_a(j, from.func_221476_a(j));
            }
        }
        for (int i = 0; i < field_75151_b.size() && i < client.field_75151_b.size(); i++) {
            ItemStack stack = field_75151_b.get(i).func_75211_c();
            Slot to = client.field_75151_b.get(i);
            if (!ItemStack.func_77989_b(stack, to.func_75211_c())) to.func_75215_d(stack.func_77946_l());
        }
    }

    /** enchantItem: a button of the GUI was pressed; true if it did something */
    public boolean func_75140_a(PlayerEntity player, int id) {
        return false;
    }

    /** transferStackInSlot: shift-click on a slot */
    public ItemStack func_82846_b(PlayerEntity player, int index) {
        return ItemStack.field_190927_a;
    }

    /**
     * For the launcher: a left click on a slot with an empty cursor, as slotClick PICKUP does (the
     * whole stack is taken out, onTake gives the cursor stack), then the cursor stack is put into
     * the player's inventory (dropped when full). Returns what was taken.
     */
    public ItemStack host$take(PlayerEntity player, int index) {
        Slot slot = field_75151_b.get(index);
        if (!slot.func_75216_d() || !slot.func_82869_a(player)) return ItemStack.field_190927_a;
        ItemStack taken = slot.func_190901_a(player, slot.inventory.func_70298_a(slot.getSlotIndex(), slot.func_75211_c().func_190916_E()));
        ItemStack copy = taken.func_77946_l();
        if (!player.field_71071_by.func_70441_a(taken)) player.func_71019_a(taken, false);
        func_75142_b();
        return copy;
    }

    /**
     * For the launcher: a left click on a slot with {@code stack} on the cursor, as slotClick PICKUP
     * does: as much as the slot takes goes in (onto an empty slot or a matching stack). Returns
     * what stays on the cursor.
     */
    public ItemStack host$put(PlayerEntity player, int index, ItemStack stack) {
        if (stack.func_190926_b() || !field_75151_b.get(index).func_75214_a(stack)) return stack;
        if (func_75135_a(stack, index, index + 1, false)) func_75142_b();
        return stack;
    }

    /** onContainerClosed */
    public void func_75134_a(PlayerEntity player) {
    }

    /** clearContainer: gives the inventory's items back to the player (dropped when full) */
    protected void func_193327_a(PlayerEntity player, World world, IInventory inventory) {
        // Items always go to the player's inventory first; Minecraft drops them all when the
        // player is dead or disconnected.
        for (int i = 0; i < inventory.getSizeInventory(); i++) {
            ItemStack stack = inventory.host$remove(i);
            if (stack.func_190926_b()) continue;
            if (!player.field_71071_by.func_70441_a(stack)) player.func_71019_a(stack, false);
        }
    }

    /**
     * mergeItemStack: moves {@code stack} into the slots start (inclusive) to end (exclusive), first
     * onto matching stacks, then into the first empty valid slot; true if anything moved.
     */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1;
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && i >= start && i < end; i += step) {
                Slot slot = field_75151_b.get(i);
                ItemStack there = slot.func_75211_c();
                if (there.func_190926_b() || !ItemStack.host$canStack(stack, there)) continue;
                // Minecraft's first pass caps only at the stack's max size; this stub also applies
                // the slot's limit.
                int max = Math.min(slot.getSlotStackLimit(), stack.getMaxStackSize());
                int room = max - there.func_190916_E();
                if (room <= 0) continue;
                int n = Math.min(room, stack.func_190916_E());
                there.grow(n);
                stack.func_190918_g(n);
                slot.func_75218_e();
                moved = true;
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && i >= start && i < end; i += step) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75216_d() || !slot.func_75214_a(stack)) continue;
            int n = Math.min(stack.func_190916_E(), Math.min(slot.getSlotStackLimit(), stack.getMaxStackSize()));
            ItemStack put = stack.func_77946_l();
            put.func_190920_e(n);
            stack.func_190918_g(n);
            slot.func_75215_d(put);
            moved = true;
            break;
        }
        return moved;
    }
}
