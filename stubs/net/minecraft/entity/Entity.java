// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.CapabilityProvider;

/**
 * Any entity: id, world, position, motion, rotation, size and box, name, fire, NBT. No physics:
 * position and motion change only when set.
 */
public class Entity extends CapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private int entityId = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    public World field_70170_p;
    private double posX, posY, posZ;
    private Vector3d motion = Vector3d.field_186680_a;
    public float field_70177_z;
    public float field_70125_A;
    public int field_70173_aa;
    public boolean field_70133_I;
    public float field_70143_R;
    protected final Random field_70146_Z = new Random();
    protected final EntityDataManager field_70180_af;
    private float width;
    private float height;
    private boolean removed;
    /**
     * Entities start on the ground here; in Minecraft a new entity starts off the ground.
     */
    private boolean onGround = true;
    private boolean sneaking;
    private boolean sprinting;
    private boolean invisible;
    private boolean invulnerable;
    private int fireTicks;
    private ITextComponent customName;
    private boolean customNameVisible;
    private CompoundNBT persistentData;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.width = type == null ? 0.6F : type.host$width();
        this.height = type == null ? 1.8F : type.host$height();
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
        this.gatherCapabilities(Entity.class);
    }

    // ---- identity ----

    /** getEntityId */
    public int func_145782_y() { return entityId; }

    /** setEntityId */
    public void func_145769_d(int id) { this.entityId = id; }

    /** Entities are equal by id, so the client's copy of an entity is the same key in a map. */
    @Override public boolean equals(Object o) { return o instanceof Entity && ((Entity) o).entityId == entityId; }

    @Override public int hashCode() { return entityId; }

    /** getUniqueID */
    public UUID func_110124_au() { return uuid; }

    /** setUniqueId */
    public void func_184221_a(UUID id) { this.uuid = id; }

    /** getType */
    public EntityType<?> func_200600_R() { return type; }

    /** getName: the custom name, else the type's name. */
    public ITextComponent func_200200_C_() {
        if (customName != null) return customName;
        return new TranslationTextComponent(type == null ? "entity.unknown" : type.func_210760_d());
    }

    /** getDisplayName */
    public ITextComponent func_145748_c_() { return func_200200_C_(); }

    /** setCustomName */
    public void func_200203_b(ITextComponent name) { this.customName = name; }

    /** getCustomName */
    public ITextComponent func_200201_e() { return customName; }

    /** hasCustomName */
    public boolean func_145818_k_() { return customName != null; }

    /** setCustomNameVisible */
    public void func_174805_g(boolean visible) { this.customNameVisible = visible; }

    /** isCustomNameVisible */
    public boolean func_174833_aM() { return customNameVisible; }

    /** sendMessage: plain entities ignore messages; server players keep them. */
    public void func_145747_a(ITextComponent message, UUID sender) {}

    /** hasPermissionLevel: only operators (server players) have any. */
    public boolean func_211513_k(int level) { return false; }

    /** getServer */
    public MinecraftServer func_184102_h() { return field_70170_p == null ? null : field_70170_p.func_73046_m(); }

    // ---- position, size, rotation, motion ----

    /** getPosX */
    public double func_226277_ct_() { return posX; }

    /** getPosY */
    public double func_226278_cu_() { return posY; }

    /** getPosZ */
    public double func_226281_cx_() { return posZ; }

    /** getPosYEye */
    public double func_226280_cw_() { return posY + func_70047_e(); }

    /** getPositionVec */
    public Vector3d func_213303_ch() { return new Vector3d(posX, posY, posZ); }

    /** getPosition: the block the feet are in. */
    public BlockPos func_233580_cy_() {
        return new BlockPos((int) Math.floor(posX), (int) Math.floor(posY), (int) Math.floor(posZ));
    }

    /** getEyePosition */
    public Vector3d func_174824_e(float partialTicks) { return new Vector3d(posX, func_226280_cw_(), posZ); }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    /** setPositionAndUpdate (a teleport) */
    public void func_70634_a(double x, double y, double z) { func_70107_b(x, y, z); }

    /** setLocationAndAngles */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
    }

    /** getWidth */
    public float func_213311_cf() { return width; }

    /** getHeight */
    public float func_213302_cg() { return height; }

    /** getEyeHeight */
    public float func_70047_e() { return height * 0.85F; }

    /** The size (players change it only through their type). */
    protected void host$setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** getBoundingBox: width x height box centred on the feet. */
    public AxisAlignedBB func_174813_aQ() {
        double w = width / 2.0D;
        return new AxisAlignedBB(posX - w, posY, posZ - w, posX + w, posY + height, posZ + w);
    }

    /** getMotion */
    public Vector3d func_213322_ci() { return motion; }

    /** setMotion */
    public void func_213317_d(Vector3d motion) { this.motion = motion; }

    /** setMotion */
    public void func_213293_j(double x, double y, double z) { this.motion = new Vector3d(x, y, z); }

    /** addVelocity */
    public void func_70024_g(double x, double y, double z) {
        this.motion = motion.func_72441_c(x, y, z);
        this.field_70133_I = true;
    }

    /** getLook: unit vector of the yaw and pitch. */
    public Vector3d func_70676_i(float partialTicks) {
        // partialTicks is ignored, so this gives the current rotation; Minecraft interpolates from
        // the previous tick's yaw and pitch.
        double yaw = Math.toRadians(field_70177_z);
        double pitch = Math.toRadians(field_70125_A);
        double h = Math.cos(pitch);
        return new Vector3d(-Math.sin(yaw) * h, -Math.sin(pitch), Math.cos(yaw) * h);
    }

    /** getLookVec */
    public Vector3d func_70040_Z() { return func_70676_i(1.0F); }

    /** getDistance */
    public float func_70032_d(Entity other) { return (float) Math.sqrt(func_70068_e(other)); }

    /** getDistanceSq(Entity) */
    public double func_70068_e(Entity other) {
        return func_70092_e(other.posX, other.posY, other.posZ);
    }

    /** getDistanceSq(x, y, z) */
    public double func_70092_e(double x, double y, double z) {
        double dx = posX - x, dy = posY - y, dz = posZ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- state flags ----

    /** isOnGround: true unless set otherwise (there is no falling). */
    public boolean func_233570_aj_() { return onGround; }

    /** setOnGround */
    public void func_230245_c_(boolean onGround) { this.onGround = onGround; }

    /** isSneaking */
    public boolean func_225608_bj_() { return sneaking; }

    /** setSneaking */
    public void func_226284_e_(boolean sneaking) { this.sneaking = sneaking; }

    /** isSprinting */
    public boolean func_70051_ag() { return sprinting; }

    /** setSprinting */
    public void func_70031_b(boolean sprinting) { this.sprinting = sprinting; }

    /** isInvisible */
    public boolean func_82150_aj() { return invisible; }

    /** setInvisible */
    public void func_82142_c(boolean invisible) { this.invisible = invisible; }

    /** isInvulnerable */
    public boolean func_190530_aW() { return invulnerable; }

    /** setInvulnerable */
    public void func_184224_h(boolean invulnerable) { this.invulnerable = invulnerable; }

    /** isInWater: the block at the feet is water. */
    public boolean func_70090_H() {
        // Only the block at the feet counts; Minecraft checks the fluid across the whole bounding
        // box, waterlogged blocks included.
        return field_70170_p != null && field_70170_p.func_180495_p(func_233580_cy_()).func_177230_c() == Blocks.WATER;
    }

    /** isInWaterOrBubbleColumn (there are no bubble columns) */
    public boolean func_204231_K() { return func_70090_H(); }

    /** isSwimming: sprinting in water. */
    public boolean func_203007_ba() { return sprinting && func_70090_H(); }

    /** getRidingEntity: nothing is ridden. */
    public Entity func_184187_bx() { return null; }

    /** canBeCollidedWith */
    public boolean func_70067_L() { return false; }

    /** canBePushed */
    public boolean func_70104_M() { return false; }

    /** collideWithEntity */
    protected void func_82167_n(Entity entity) {}

    // ---- fire ----

    /** setFire(seconds) */
    public void func_70015_d(int seconds) {
        int ticks = seconds * 20;
        if (fireTicks < ticks) fireTicks = ticks;
    }

    /** isBurning */
    public boolean func_70027_ad() { return fireTicks > 0; }

    /** extinguish */
    public void func_70066_B() { fireTicks = 0; }

    /** Whether fire hurts this entity (living entities with fire resistance are immune). */
    protected boolean host$immuneToFire() { return false; }

    // ---- life ----

    /** isAlive */
    public boolean func_70089_S() { return !removed; }

    /** remove: the entity leaves its world. */
    public void func_70106_y() {
        this.removed = true;
        if (field_70170_p != null) field_70170_p.host$removeEntity(this);
    }

    /** Whether remove was called. */
    public boolean host$isRemoved() { return removed; }

    /** Forge's revive: undoes remove (used to read a dead player's caps when cloning). */
    public void revive() { this.removed = false; }

    /** attackEntityFrom: plain entities take no damage. */
    public boolean func_70097_a(DamageSource source, float amount) { return false; }

    /** processInitialInteract: a player right-clicks this entity. */
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }

    /** playSound: no sound here. */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}

    // ---- ticking ----

    /** tick: the world calls it once per game tick (after counting ticksExisted). */
    public void func_70071_h_() { func_70030_z(); }

    /** baseTick: burning. */
    public void func_70030_z() {
        if (fireTicks > 0 && field_70170_p != null && !field_70170_p.field_72995_K) {
            if (host$immuneToFire()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0) func_70097_a(DamageSource.field_76370_b, 1.0F);
                fireTicks--;
            }
        }
    }

    // ---- data and NBT ----

    /** registerData: subclasses register their data parameters here. */
    protected void func_70088_a() {}

    /** getDataManager */
    public EntityDataManager func_184212_Q() { return field_70180_af; }

    /** Forge's persistent data (saved under "ForgeData"). */
    public CompoundNBT getPersistentData() {
        if (persistentData == null) persistentData = new CompoundNBT();
        return persistentData;
    }

    /** readAdditional */
    public void func_70037_a(CompoundNBT nbt) {}

    /** writeAdditional */
    public void func_213281_b(CompoundNBT nbt) {}

    /** writeWithoutTypeId: the entity's state, its forge caps and data, then writeAdditional. */
    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // Position is saved under PosX/PosY/PosZ and motion is not saved at all, so this NBT
        // differs from Minecraft's Pos, Motion and Rotation lists.
        nbt.func_74780_a("PosX", posX);
        nbt.func_74780_a("PosY", posY);
        nbt.func_74780_a("PosZ", posZ);
        nbt.func_74776_a("Yaw", field_70177_z);
        nbt.func_74776_a("Pitch", field_70125_A);
        nbt.func_74776_a("FallDistance", field_70143_R);
        nbt.func_74768_a("Fire", fireTicks);
        nbt.func_186854_a("UUID", uuid);
        nbt.func_74757_a("Invulnerable", invulnerable);
        nbt.func_74757_a("Invisible", invisible);
        nbt.func_74757_a("CustomNameVisible", customNameVisible);
        // The name is saved as plain text, so its style is lost; Minecraft saves the custom name
        // as JSON text.
        if (customName != null) nbt.func_74778_a("CustomName", customName.getString());
        if (persistentData != null) nbt.func_218657_a("ForgeData", persistentData);
        nbt.func_218657_a("ForgeCaps", serializeCaps());
        func_213281_b(nbt);
        return nbt;
    }

    /** read: the inverse of writeWithoutTypeId. */
    public void func_70020_e(CompoundNBT nbt) {
        func_70107_b(nbt.func_74769_h("PosX"), nbt.func_74769_h("PosY"), nbt.func_74769_h("PosZ"));
        field_70177_z = nbt.func_74760_g("Yaw");
        field_70125_A = nbt.func_74760_g("Pitch");
        field_70143_R = nbt.func_74760_g("FallDistance");
        fireTicks = nbt.func_74762_e("Fire");
        if (nbt.func_186855_b("UUID")) uuid = nbt.func_186857_a("UUID");
        invulnerable = nbt.func_74767_n("Invulnerable");
        invisible = nbt.func_74767_n("Invisible");
        customNameVisible = nbt.func_74767_n("CustomNameVisible");
        if (nbt.func_74764_b("CustomName")) customName = new net.minecraft.util.text.StringTextComponent(nbt.func_74779_i("CustomName"));
        if (nbt.func_74764_b("ForgeData")) persistentData = nbt.func_74775_l("ForgeData");
        if (nbt.func_74764_b("ForgeCaps")) deserializeCaps(nbt.func_74775_l("ForgeCaps"));
        func_70037_a(nbt);
    }

    /** For the launcher: the entity as NBT. */
    public CompoundNBT host$save() { return func_189511_e(new CompoundNBT()); }

    /** For the launcher: restores what host$save wrote. */
    public void host$load(CompoundNBT nbt) { func_70020_e(nbt); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_200200_C_().getString() + "'/" + entityId
                + String.format(", x=%.2f, y=%.2f, z=%.2f]", posX, posY, posZ);
    }
}
