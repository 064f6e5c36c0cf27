// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * An item stack lying in the world. After its pickup delay, a living player whose box (grown by
 * 1, 0.5, 1) touches it takes what fits into the inventory, and ItemPickupEvent is posted.
 */
public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> host$TYPE =
            EntityType.Builder.<ItemEntity>func_220322_a(ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F).func_206830_a("item");

    private ItemStack stack = ItemStack.field_190927_a;
    private int pickupDelay = 10;

    public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
        super(type, world);
    }

    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(host$TYPE, world);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    /** getItem */
    public ItemStack func_92059_d() { return stack; }

    /** setItem */
    public void func_92058_a(ItemStack stack) { this.stack = stack; }

    /** setPickupDelay */
    public void func_174867_a(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p == null || field_70170_p.field_72995_K) return;
        // Unlike the game, 32767 does not mean a never-ending delay, and the item never ages,
        // despawns or merges.
        if (pickupDelay > 0) pickupDelay--;
        for (PlayerEntity player : field_70170_p.func_217369_A()) {
            if (pickupDelay > 0 || stack.func_190926_b()) break;
            if (!player.func_70089_S() || player.func_175149_v()) continue;
            if (!player.func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D).func_72326_a(func_174813_aQ())) continue;
            ItemStack before = stack.func_77946_l();
            int count = stack.func_190916_E();
            if (player.field_71071_by.func_70441_a(stack)) {
                before.func_190920_e(count - stack.func_190916_E());
                // Forge in the game posts a cancelable EntityItemPickupEvent before the stack is
                // added; this stub posts none.
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, this, before));
            }
        }
        if (stack.func_190926_b()) func_70106_y();
    }
}
