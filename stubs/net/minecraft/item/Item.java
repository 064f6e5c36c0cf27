// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

import java.util.List;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.BlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> {
    /** Ids of the main-hand attack damage / speed modifiers of weapons (any fixed ids). */
    protected static final UUID field_111210_e = UUID.nameUUIDFromBytes("host:item_attack_damage".getBytes());
    protected static final UUID field_185050_h = UUID.nameUUIDFromBytes("host:item_attack_speed".getBytes());

    private final ItemGroup group;
    private final int maxStackSize;
    private final int maxDamage;
    private final Food food;

    public Item(Item.Properties properties) {
        this.group = properties.group;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.food = properties.food;
    }

    public ItemGroup getGroup() { return group; }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    /** getFood: null for items that are not food. */
    public Food func_219967_s() { return food; }

    /** Translation key, e.g. "item.slaycraftmod.katana2". */
    public String getTranslationKey() {
        ResourceLocation name = getRegistryName();
        return name == null ? "item.unregistered" : "item." + name.func_110624_b() + "." + name.func_110623_a();
    }

    // --- callbacks the mod overrides (plain defaults) ---

    /** onItemRightClick */
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        // Unlike the game, where a food item starts being eaten when the player can eat, this stub
        // always passes with the held stack.
        return ActionResult.func_226250_c_(player.func_184586_b(hand));
    }

    /** onItemUseFinish */
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity entity) {
        // The game feeds the entity and uses up one food item here; this stub returns the stack
        // unchanged for food too.
        return stack;
    }

    /** getUseDuration */
    public int func_77626_a(ItemStack stack) {
        // The game gives fast-eating foods 16 ticks; this stub gives every food 32.
        return food != null ? 32 : 0;
    }

    /** getUseAction */
    public UseAction func_77661_b(ItemStack stack) {
        return food != null ? UseAction.EAT : UseAction.NONE;
    }

    /** inventoryTick */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int itemSlot, boolean isSelected) {
    }

    /** onCreated (crafted) */
    public void func_77622_d(ItemStack stack, World world, PlayerEntity player) {
    }

    /** hitEntity */
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /** onBlockDestroyed */
    public boolean func_179218_a(ItemStack stack, World world, BlockState state, BlockPos pos, LivingEntity entity) {
        return false;
    }

    /** canPlayerBreakBlockWhileHolding */
    public boolean func_195938_a(BlockState state, World world, BlockPos pos, PlayerEntity player) {
        return true;
    }

    /** getDestroySpeed */
    public float func_150893_a(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    /** addInformation (tooltip lines) */
    public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    /** getAttributeModifiers for the slot the item is in */
    public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
        return ImmutableMultimap.of();
    }

    @Override
    public String toString() {
        // The game prints only the path of the registry name; this stub prints the whole name, or
        // "null" when unregistered.
        return String.valueOf(getRegistryName());
    }

    public static class Properties {
        private ItemGroup group;
        private int maxStackSize = 64;
        private int maxDamage;
        private Food food;

        /** group */
        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }

        /** maxStackSize */
        public Properties func_200917_a(int size) {
            this.maxStackSize = size;
            return this;
        }

        public Properties maxDamage(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties food(Food food) {
            this.food = food;
            return this;
        }
    }
}
