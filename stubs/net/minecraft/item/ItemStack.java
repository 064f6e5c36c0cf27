// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** An item with a count, a damage value and an optional NBT tag. */
public final class ItemStack extends CapabilityProvider {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack();

    private final Item item;
    private int count;
    private int damage;
    private CompoundNBT tag;

    private ItemStack() {
        this.item = null;
        this.count = 0;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        gatherCapabilities(ItemStack.class);
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Items.AIR || count <= 0;
    }

    /** getItem: Items.AIR for an empty stack */
    public Item func_77973_b() {
        return func_190926_b() ? Items.AIR : item;
    }

    /** getCount */
    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    /** setCount */
    public void func_190920_e(int count) {
        if (this != field_190927_a) this.count = count;
    }

    public void grow(int amount) { func_190920_e(count + amount); }

    /** shrink */
    public void func_190918_g(int amount) { func_190920_e(count - amount); }

    public int getMaxStackSize() { return func_77973_b().getMaxStackSize(); }

    /** copy: same item, count, damage and a copy of the tag (capabilities are attached anew) */
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        if (tag != null) copy.tag = tag.func_74737_b();
        return copy;
    }

    // --- NBT tag ---

    /** hasTag */
    public boolean func_77942_o() { return !func_190926_b() && tag != null; }

    /** getTag (may be null) */
    public CompoundNBT func_77978_p() { return tag; }

    /** setTag */
    public void func_77982_d(CompoundNBT tag) {
        if (this != field_190927_a) this.tag = tag;
    }

    /** getOrCreateTag */
    public CompoundNBT func_196082_o() {
        if (tag == null) func_77982_d(new CompoundNBT());
        return tag == null ? new CompoundNBT() : tag;
    }

    /** write: the item id, count, damage and tag into the compound (for inventories) */
    public CompoundNBT func_77955_b(CompoundNBT nbt) {
        // Count is an int and Damage is a top-level key here. Minecraft writes a byte Count and
        // keeps Damage inside the tag.
        nbt.func_74778_a("id", String.valueOf(func_77973_b().getRegistryName()));
        nbt.func_74768_a("Count", func_190916_E());
        nbt.func_74768_a("Damage", damage);
        if (tag != null) nbt.func_218657_a("tag", tag.func_74737_b());
        return nbt;
    }

    /** read: the inverse of write; EMPTY for an unknown item */
    public static ItemStack func_199557_a(CompoundNBT nbt) {
        Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation(nbt.func_74779_i("id")));
        if (item == null || nbt.func_74762_e("Count") <= 0) return field_190927_a;
        ItemStack stack = new ItemStack(item, nbt.func_74762_e("Count"));
        stack.damage = nbt.func_74762_e("Damage");
        if (nbt.func_74764_b("tag")) stack.tag = nbt.func_74775_l("tag");
        return stack;
    }

    // --- damage ---

    /** getMaxDamage */
    public int func_77958_k() { return func_77973_b().getMaxDamage(); }

    /** isDamageable */
    public boolean func_77984_f() { return !func_190926_b() && func_77958_k() > 0; }

    /** getDamage */
    public int func_77952_i() { return damage; }

    /** setDamage */
    public void func_196085_b(int damage) { this.damage = Math.max(0, damage); }

    /**
     * damageItem: adds {@code amount} damage (not for creative players); when the damage reaches the
     * maximum, runs {@code onBroken}, removes one item and resets the damage.
     */
    public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
        // The Unbreakable tag is not checked, unlike Minecraft.
        if (!func_77984_f()) return;
        if (entity instanceof PlayerEntity && ((PlayerEntity) entity).field_71075_bZ.field_75098_d) return;
        // There is no Unbreaking roll and no client-side skip here, unlike Minecraft.
        func_196085_b(damage + amount);
        if (damage >= func_77958_k()) {
            onBroken.accept(entity);
            func_190918_g(1);
            func_196085_b(0);
        }
    }

    // --- name ---

    /** getDisplayName: the custom name if set, else the item's translated name */
    public ITextComponent func_200301_q() {
        if (tag != null && tag.func_74764_b("display") && tag.func_74775_l("display").func_74764_b("Name")) {
            // Read as plain text. Minecraft parses display/Name as JSON text.
            return new StringTextComponent(tag.func_74775_l("display").func_74779_i("Name"));
        }
        return new TranslationTextComponent(func_77973_b().getTranslationKey());
    }

    /** setDisplayName: kept as plain text under display/Name */
    public ItemStack func_200302_a(ITextComponent name) {
        CompoundNBT display = func_196082_o().func_74775_l("display");
        // Stored as plain text. Minecraft writes JSON text here.
        display.func_74778_a("Name", name.getString());
        func_196082_o().func_218657_a("display", display);
        return this;
    }

    /** getTooltip: the name, the item's own lines (addInformation), then ItemTooltipEvent may edit them. */
    public List<ITextComponent> func_82840_a(PlayerEntity player, ITooltipFlag flag) {
        List<ITextComponent> lines = new ArrayList<>();
        lines.add(func_200301_q());
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** Same item, damage and tag (count ignored): whether two stacks can merge. */
    public static boolean host$canStack(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.damage == b.damage && Objects.equals(a.tag, b.tag);
    }

    /** areItemStacksEqual: same item, count, damage and tag. */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() && b.func_190926_b();
        return a.count == b.count && host$canStack(a, b);
    }

    @Override
    public String toString() {
        return func_190916_E() + " " + func_77973_b();
    }
}
