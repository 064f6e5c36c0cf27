// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * A living entity: health, attributes, potion effects, equipment, item use, damage and death.
 * Damage: hurt-resistance frames, LivingHurtEvent, armour, resistance, LivingDamageEvent, health;
 * at 0 health onDeath posts LivingDeathEvent and LivingDropsEvent and removes the entity
 * (players stay, marked dead, until the launcher respawns them).
 */
public class LivingEntity extends Entity {
    private final Map<Attribute, ModifiableAttributeInstance> attributes;
    private final Map<Effect, EffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private final Map<EquipmentSlotType, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlotType.class);
    private float health;
    protected boolean field_70729_aU;
    public int field_70172_ad;
    protected float field_110153_bc;
    public float field_70759_as;
    public float field_70761_aq;
    public float field_70760_ar;
    private ItemStack activeItemStack = ItemStack.field_190927_a;
    private Hand activeHand = Hand.MAIN_HAND;
    private int itemInUseCount;

    public LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        AttributeModifierMap map = GlobalEntityTypeAttributes.get(type);
        if (map == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type
                    + " (EntityAttributeCreationEvent.put was not called for it)");
        }
        this.attributes = map.host$createInstances();
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            equipment.put(slot, ItemStack.field_190927_a);
            lastEquipment.put(slot, ItemStack.field_190927_a);
        }
        this.health = func_110138_aP();
        this.field_70759_as = this.field_70177_z;
    }

    /** registerAttributes: the attributes every living entity has. */
    public static AttributeModifierMap.MutableAttribute func_233639_cI_() {
        // The game also adds armour toughness to these base attributes; here it is absent.
        return AttributeModifierMap.func_233803_a_()
                .func_233814_a_(Attributes.field_233818_a_)
                .func_233814_a_(Attributes.field_233820_c_)
                .func_233814_a_(Attributes.field_233821_d_)
                .func_233814_a_(Attributes.field_233826_i_);
    }

    // ---- attributes and health ----

    /** getAttribute: null when this entity does not have the attribute. */
    public ModifiableAttributeInstance func_110148_a(Attribute attribute) { return attributes.get(attribute); }

    /** getAttributeValue */
    public double func_233637_b_(Attribute attribute) {
        ModifiableAttributeInstance inst = attributes.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return inst.func_111126_e();
    }

    /** getHealth */
    public float func_110143_aJ() { return health; }

    /** setHealth: clamped to 0..max health */
    public void func_70606_j(float health) { this.health = Math.max(0.0F, Math.min(health, func_110138_aP())); }

    /** getMaxHealth */
    public float func_110138_aP() { return (float) func_233637_b_(Attributes.field_233818_a_); }

    /** heal */
    public void func_70691_i(float amount) {
        // No LivingHealEvent is posted here, unlike Forge, so healing can't be changed or
        // cancelled.
        if (health > 0.0F) func_70606_j(health + amount);
    }

    /** getShouldBeDead */
    public boolean func_233643_dh_() { return health <= 0.0F; }

    @Override
    public boolean func_70089_S() { return super.func_70089_S() && health > 0.0F; }

    /** isOnLadder */
    public boolean func_70617_f_() { return false; }

    // ---- potion effects ----

    /** addPotionEffect: a present effect is combined (stronger or longer wins). */
    public boolean func_195064_c(EffectInstance effect) {
        // Unlike the game, there is no applicability check and no Forge potion event; an effect is
        // stored as given.
        EffectInstance existing = activeEffects.get(effect.func_188419_a());
        if (existing == null) {
            activeEffects.put(effect.func_188419_a(), effect);
            return true;
        }
        return existing.func_199308_a(effect);
    }

    /** removePotionEffect */
    public boolean func_195063_d(Effect effect) { return activeEffects.remove(effect) != null; }

    /** isPotionActive */
    public boolean func_70644_a(Effect effect) { return activeEffects.containsKey(effect); }

    /** getActivePotionEffect */
    public EffectInstance func_70660_b(Effect effect) { return activeEffects.get(effect); }

    /** getActivePotionEffects */
    public Collection<EffectInstance> func_70651_bq() { return activeEffects.values(); }

    /** getActivePotionMap */
    public Map<Effect, EffectInstance> func_193076_bZ() { return activeEffects; }

    /** clearActivePotions */
    public boolean func_195061_cb() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    /**
     * In the game only fire-immune types burn out 4 ticks at a time; here fire resistance does it
     * and the type's flag is unused.
     */
    @Override
    protected boolean host$immuneToFire() { return func_70644_a(Effects.field_76426_n); }

    // ---- equipment and held items ----

    /** getItemStackFromSlot */
    public ItemStack func_184582_a(EquipmentSlotType slot) { return equipment.get(slot); }

    /** setItemStackToSlot */
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.field_190927_a : stack);
    }

    /** getHeldItem */
    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.OFF_HAND ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND);
    }

    /** setHeldItem */
    public void func_184611_a(Hand hand, ItemStack stack) {
        func_184201_a(hand == Hand.OFF_HAND ? EquipmentSlotType.OFFHAND : EquipmentSlotType.MAINHAND, stack);
    }

    /** getHeldItemMainhand */
    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }

    /** getHeldItemOffhand */
    public ItemStack func_184592_cb() { return func_184586_b(Hand.OFF_HAND); }

    /** swingArm: only an animation. */
    public void func_184609_a(Hand hand) {}

    /** sendBreakAnimation: only an animation. */
    public void func_213361_c(EquipmentSlotType slot) {}

    /**
     * Compares the equipment with last tick's: for each changed slot the old item's attribute
     * modifiers are removed, the new item's added, and LivingEquipmentChangeEvent is posted.
     */
    protected void host$updateEquipment() {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack before = lastEquipment.get(slot);
            ItemStack now = func_184582_a(slot);
            if (ItemStack.func_77989_b(before, now)) continue;
            if (!before.func_190926_b()) {
                // Modifiers come from the item alone, not from the stack as in the game, so stack
                // NBT modifiers and Forge's ItemAttributeModifierEvent play no part.
                Multimap<Attribute, AttributeModifier> old = before.func_77973_b().func_111205_h(slot);
                old.forEach((attr, mod) -> {
                    ModifiableAttributeInstance inst = attributes.get(attr);
                    if (inst != null) inst.func_188479_b(mod.func_111167_a());
                });
            }
            if (!now.func_190926_b()) {
                Multimap<Attribute, AttributeModifier> added = now.func_77973_b().func_111205_h(slot);
                added.forEach((attr, mod) -> {
                    ModifiableAttributeInstance inst = attributes.get(attr);
                    if (inst != null && inst.func_111127_a(mod.func_111167_a()) == null) inst.func_233767_b_(mod);
                });
            }
            lastEquipment.put(slot, now.func_77946_l());
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
        }
    }

    // ---- using an item (eating, drinking) ----

    /** setActiveHand: starts using the held item for its use duration. */
    public void func_184598_c(Hand hand) {
        ItemStack stack = func_184586_b(hand);
        // No LivingEntityUseItemEvent.Start or Tick is posted, unlike Forge, so listeners can't
        // change the duration or cancel use.
        if (stack.func_190926_b() || func_184587_cr()) return;
        this.activeItemStack = stack;
        this.activeHand = hand;
        this.itemInUseCount = stack.func_77973_b().func_77626_a(stack);
    }

    /** isHandActive */
    public boolean func_184587_cr() { return !activeItemStack.func_190926_b(); }

    /** getActiveItemStack */
    public ItemStack func_184607_cu() { return activeItemStack; }

    /** getItemInUseCount */
    public int func_184605_cv() { return itemInUseCount; }

    /** resetActiveHand */
    public void func_184602_cy() {
        activeItemStack = ItemStack.field_190927_a;
        itemInUseCount = 0;
    }

    /** Counts the item use down; at 0 the item's onItemUseFinish runs and Finish is posted. */
    private void host$updateActiveHand() {
        if (activeItemStack.func_190926_b()) return;
        if (func_184586_b(activeHand) != activeItemStack) {
            func_184602_cy();
            return;
        }
        if (--itemInUseCount > 0) return;
        ItemStack used = activeItemStack;
        ItemStack copy = used.func_77946_l();
        ItemStack result = used.func_77973_b().func_77654_b(used, field_70170_p, this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        func_184611_a(activeHand, event.getResultStack());
        func_184602_cy();
    }

    // ---- damage and death ----

    /** attackEntityFrom */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // No LivingAttackEvent is posted first, and there is no shield blocking, knockback or
        // sound, unlike the game.
        if (func_190530_aW() && source != DamageSource.field_76380_i) return false;
        if (field_70170_p == null || field_70170_p.field_72995_K) return false;
        if (func_233643_dh_()) return false;
        if (source.func_76347_k() && func_70644_a(Effects.field_76426_n)) return false;
        if (field_70172_ad > 10) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
        } else {
            field_110153_bc = amount;
            field_70172_ad = 20;
            func_70665_d(source, amount);
        }
        if (func_233643_dh_()) func_70645_a(source);
        return true;
    }

    /** damageEntity: LivingHurtEvent, armour and resistance, LivingDamageEvent, then health. */
    protected void func_70665_d(DamageSource source, float amount) {
        if (func_190530_aW() && source != DamageSource.field_76380_i) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        if (!source.func_76363_c()) {
            // Armour toughness counts as 0 and worn armour loses no durability, unlike the game.
            float armor = (float) func_233637_b_(Attributes.field_233826_i_);
            float reduction = Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / 2.0F));
            amount = amount * (1.0F - reduction / 25.0F);
        }
        EffectInstance resistance = func_70660_b(Effects.field_76429_m);
        if (resistance != null && source != DamageSource.field_76380_i) {
            int level = Math.min(5, resistance.func_76458_c() + 1);
            amount = amount * (25 - level * 5) / 25.0F;
        }
        // Protection enchantments and absorption hearts do not lower the amount here, as they do
        // in the game.
        if (amount <= 0.0F) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount <= 0.0F) return;
        func_70606_j(health - amount);
    }

    /** onDeath: LivingDeathEvent (cancelled: nothing more), drops, then removal (not for players). */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (field_70729_aU) return;
        field_70729_aU = true;
        if (field_70170_p != null && !field_70170_p.field_72995_K) {
            List<ItemEntity> drops = new ArrayList<>();
            host$collectDrops(drops);
            boolean recentlyHit = cause.func_76346_g() instanceof PlayerEntity;
            // Looting is always 0 here, and recentlyHit only asks whether the cause's attacker is
            // a player; the game uses the killer's looting and a recent player hit.
            LivingDropsEvent event = new LivingDropsEvent(this, cause, drops, 0, recentlyHit);
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                for (ItemEntity drop : event.getDrops()) field_70170_p.func_217376_c(drop);
            }
        }
        // The game removes a dead mob only after a 20-tick death animation; here it goes at once.
        if (!(this instanceof PlayerEntity)) func_70106_y();
    }

    /** What this entity drops on death (mobs: nothing, there are no loot tables here). */
    protected void host$collectDrops(List<ItemEntity> drops) {}

    /** Whether onDeath ran (and was not cancelled). */
    public boolean host$isDead() { return field_70729_aU; }

    /** Undo death (for respawn or resurrection): alive again with the given health. */
    public void host$revive(float health) {
        field_70729_aU = false;
        revive();
        func_70606_j(health);
    }

    /**
     * onLivingFall: posts LivingFallEvent, then fall damage of (distance - 3) * multiplier.
     * There is no falling here; the launcher calls this to land a fall.
     */
    public boolean func_225503_b_(float distance, float damageMultiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, damageMultiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        field_70143_R = 0.0F;
        // Jump boost does not shorten the safe fall here, unlike the game.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        return func_70097_a(DamageSource.field_76379_h, damage);
    }

    /** applyKnockback: pushes the motion away along (ratioX, ratioZ). */
    public void func_233627_a_(float strength, double ratioX, double ratioZ) {
        // No LivingKnockBackEvent is posted, unlike Forge, so listeners can't change or cancel the
        // push.
        ModifiableAttributeInstance resistance = func_110148_a(Attributes.field_233820_c_);
        strength *= 1.0D - (resistance == null ? 0.0D : resistance.func_111126_e());
        if (strength <= 0.0F) return;
        field_70133_I = true;
        Vector3d motion = func_213322_ci();
        Vector3d push = new Vector3d(ratioX, 0.0D, ratioZ).func_72432_b().func_186678_a(strength);
        func_213293_j(motion.field_72450_a / 2.0D - push.field_72450_a,
                func_233570_aj_() ? Math.min(0.4D, motion.field_72448_b / 2.0D + strength) : motion.field_72448_b,
                motion.field_72449_c / 2.0D - push.field_72449_c);
    }

    // ---- ticking ----

    @Override
    public void func_70071_h_() {
        // Forge's LivingUpdateEvent is not posted, so a tick can't be cancelled as in the game.
        super.func_70071_h_();
        host$updateActiveHand();
        if (field_70170_p != null && !field_70170_p.field_72995_K) host$updateEquipment();
        if (!func_233643_dh_()) func_70636_d();
    }

    /** baseTick: burning, hurt-resistance frames, effects counting down, health kept within max. */
    @Override
    public void func_70030_z() {
        super.func_70030_z();
        if (field_70172_ad > 0) field_70172_ad--;
        activeEffects.values().removeIf(effect -> !effect.host$tick());
        if (health > func_110138_aP()) func_70606_j(health);
    }

    /** livingTick: movement and AI in the game; nothing here. */
    public void func_70636_d() {}

    // ---- NBT ----

    @Override
    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // Only health is written here; the game also saves attributes, active effects and more.
        nbt.func_74776_a("Health", health);
        return super.func_189511_e(nbt);
    }

    @Override
    public void func_70020_e(CompoundNBT nbt) {
        if (nbt.func_74764_b("Health")) health = nbt.func_74760_g("Health");
        super.func_70020_e(nbt);
    }

    /** The UUIDs of the modifiers currently on an attribute (for the launcher and tests). */
    public List<UUID> host$modifierIds(Attribute attribute) {
        List<UUID> ids = new ArrayList<>();
        ModifiableAttributeInstance inst = attributes.get(attribute);
        if (inst != null) inst.func_225505_c_().forEach(m -> ids.add(m.func_111167_a()));
        return ids;
    }
}
