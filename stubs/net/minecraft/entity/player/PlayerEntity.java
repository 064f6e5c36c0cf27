// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.player;

import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * A player: profile, inventory (main hand = selected hotbar slot), abilities, item cooldowns, food.
 * Each tick posts PlayerTickEvent START and END around the living tick and the inventory tick.
 */
public class PlayerEntity extends LivingEntity {
    /** The player entity type (the mod does not name it; players get their attributes from it). */
    public static final EntityType<PlayerEntity> host$TYPE =
            EntityType.Builder.<PlayerEntity>func_220322_a(null, EntityClassification.MISC).func_220321_a(0.6F, 1.8F).func_206830_a("player");

    static {
        GlobalEntityTypeAttributes.put(host$TYPE, func_234570_el_().func_233813_a_());
    }

    private final GameProfile gameProfile;
    public final PlayerInventory field_71071_by;
    public final PlayerContainer field_71069_bz;
    public Container field_71070_bA;
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    private final FoodStats foodStats = new FoodStats();

    public PlayerEntity(World world, GameProfile profile) {
        super(host$TYPE, world);
        this.gameProfile = profile;
        this.func_184221_a(profile.getId());
        this.field_71071_by = new PlayerInventory(this);
        this.field_71069_bz = new PlayerContainer(field_71071_by, world == null || !world.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
    }

    /** func_234570_el_: the player attributes (attack damage 1, speed 0.1, attack speed). */
    public static AttributeModifierMap.MutableAttribute func_234570_el_() {
        // The game's player attributes also include luck; this stub leaves it out.
        return LivingEntity.func_233639_cI_()
                .func_233815_a_(Attributes.field_233823_f_, 1.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.1D)
                .func_233814_a_(Attributes.field_233825_h_);
    }

    /** getGameProfile */
    public GameProfile func_146103_bH() { return gameProfile; }

    /** getName: the profile name */
    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(gameProfile.getName()); }

    /**
     * The game's player also drops its eye height to 0.4 while swimming or gliding; this stub does
     * not.
     */
    @Override
    public float func_70047_e() { return func_225608_bj_() ? 1.27F : 1.62F; }

    /** sendStatusMessage: chat, or the action bar. Kept only by server players. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {}

    /** isCreative */
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }

    /** isSpectator */
    public boolean func_175149_v() { return false; }

    /** getCooldownTracker */
    public CooldownTracker func_184811_cZ() { return cooldownTracker; }

    /** getFoodStats */
    public FoodStats func_71024_bL() { return foodStats; }

    /** closeScreen: the open container is closed and the player's own container is open again. */
    public void func_71053_j() {
        if (field_71070_bA != field_71069_bz) field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    // ---- equipment comes from the inventory ----

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        switch (slot) {
            case MAINHAND: return field_71071_by.func_70448_g();
            case OFFHAND: return field_71071_by.field_184439_c.get(0);
            case FEET: return field_71071_by.field_70460_b.get(0);
            case LEGS: return field_71071_by.field_70460_b.get(1);
            case CHEST: return field_71071_by.field_70460_b.get(2);
            default: return field_71071_by.field_70460_b.get(3);
        }
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.field_190927_a;
        switch (slot) {
            case MAINHAND: field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack); break;
            case OFFHAND: field_71071_by.field_184439_c.set(0, stack); break;
            case FEET: field_71071_by.field_70460_b.set(0, stack); break;
            case LEGS: field_71071_by.field_70460_b.set(1, stack); break;
            case CHEST: field_71071_by.field_70460_b.set(2, stack); break;
            default: field_71071_by.field_70460_b.set(3, stack); break;
        }
    }

    /** dropItem: throws the stack in front of the player as an item entity. */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // This stub gives the item no throwing motion and ignores traceItem, unlike the game.
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
        item.func_174867_a(40);
        if (field_70170_p != null && !field_70170_p.field_72995_K) field_70170_p.func_217376_c(item);
        return item;
    }

    /** On death the whole inventory is dropped (keepInventory is off). */
    @Override
    protected void host$collectDrops(java.util.List<ItemEntity> drops) {
        // Items with Curse of Vanishing are dropped here too, where the game destroys them.
        for (int i = 0; i < field_71071_by.getSizeInventory(); i++) {
            ItemStack stack = field_71071_by.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            drops.add(new ItemEntity(field_70170_p, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), stack));
            field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
        }
    }

    // ---- combat ----

    /** attackTargetEntityWithCurrentItem: AttackEntityEvent, then the attack-damage attribute as damage. */
    public void func_71059_n(Entity target) {
        // Unlike the game's attack, this applies no cooldown scaling, enchantment bonus, critical
        // hit, knockback or sweep.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        float damage = (float) func_233637_b_(Attributes.field_233823_f_);
        if (damage <= 0.0F) return;
        ItemStack held = func_184614_ca();
        boolean hurt = target.func_70097_a(DamageSource.func_76365_a(this), damage);
        if (hurt && target instanceof LivingEntity && !held.func_190926_b()) {
            held.func_77973_b().func_77644_a(held, (LivingEntity) target, this);
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // The game also scales mob damage by difficulty, down to none on peaceful; here the amount
        // passes on unchanged.
        if (field_71075_bZ.field_75102_a && source != DamageSource.field_76380_i) return false;
        return super.func_70097_a(source, amount);
    }

    /**
     * func_242374_a: where a player respawning at a bed/anchor position would stand. A forced
     * position is used as is; otherwise there must be a block there (the bed), stood on.
     */
    public static Optional<Vector3d> func_242374_a(ServerWorld world, BlockPos pos, float angle, boolean forced, boolean alive) {
        // Forced points skip the game's check that there is room to stand. Otherwise any non-air
        // block serves, with the player standing on top of it; the game needs a bed or a charged
        // respawn anchor and stands the player beside it.
        if (forced) return Optional.of(new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.1D, pos.func_177952_p() + 0.5D));
        if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150350_a) return Optional.empty();
        return Optional.of(new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5625D, pos.func_177952_p() + 0.5D));
    }

    // ---- ticking ----

    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        // Food stats are never ticked, so hunger and regeneration don't change as they do in the
        // game.
        cooldownTracker.func_185144_a();
        field_71071_by.func_70429_k();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // ---- NBT ----

    @Override
    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // Only the inventory and selected slot are kept, not food, abilities, experience or score
        // as in the game.
        nbt.func_218657_a("Inventory", field_71071_by.func_70442_a(new ListNBT()));
        nbt.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        return super.func_189511_e(nbt);
    }

    @Override
    public void func_70020_e(CompoundNBT nbt) {
        if (nbt.func_74764_b("Inventory")) field_71071_by.func_70443_b(nbt.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = nbt.func_74762_e("SelectedItemSlot");
        super.func_70020_e(nbt);
    }
}
