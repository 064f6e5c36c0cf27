/*
 * A creature that keeps one optional owner UUID in a synced data parameter and saves it to NBT
 * under "OwnerUUID". It attacks other mobs and players, but never targets another CloneEntity or
 * its owner through those goals. The owner entry is registered in func_70088_a, and setOwnerUUID,
 * getOwnerUUID and the player-target filter all read and write that one entry.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public class CloneEntity extends CreatureEntity {

    /**
     * Holds the owner as an Optional, so a clone with no owner stores Optional.empty() rather than
     * null; each instance gets its own value in field_70180_af.
     */
    private static final DataParameter<Optional<UUID>> OWNER_UUID =
            EntityDataManager.func_187226_a(CloneEntity.class, DataSerializers.field_187203_m);

    public CloneEntity(EntityType<? extends CloneEntity> type, World world) {
        super(type, world);
        this.func_184224_h(true);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Seeds the owner as empty, so getOwnerUUID on a clone that was never given an owner
        // returns empty rather than failing.
        this.field_70180_af.func_187214_a(OWNER_UUID, Optional.empty());
    }

    @Override
    protected void func_184651_r() {
        // Movement goals get rising numbers: swimming at 0, melee at speed 1.3, closing on a
        // target within 32.0 at 1, wandering that avoids water at 0.8, then two looking goals.
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 1.3D, true));
        this.field_70714_bg.func_75776_a(2, new MoveTowardsTargetGoal(this, 1.0D, 32.0F));
        this.field_70714_bg.func_75776_a(3, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
        this.field_70714_bg.func_75776_a(4, new LookAtGoal(this, LivingEntity.class, 8.0F));
        this.field_70714_bg.func_75776_a(5, new LookRandomlyGoal(this));

        this.field_70715_bh.func_75776_a(1, new HurtByTargetGoal(this));
        // Any MobEntity can be a target except another CloneEntity, so this goal never makes
        // clones pick each other.
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, net.minecraft.entity.MobEntity.class, 10, true, false, target -> !(target instanceof CloneEntity)));
        // Players pass the filter unless their UUID equals the owner's; with no owner,
        // orElse(null) yields null and equals(null) is false, so every player can be targeted.
        this.field_70715_bh.func_75776_a(3, new NearestAttackableTargetGoal<>(this, net.minecraft.entity.player.PlayerEntity.class, 10, true, false, target -> !target.func_110124_au().equals(this.getOwnerUUID().orElse(null))));
    }



    public static AttributeModifierMap.MutableAttribute createAttributes() {
        // Builds on the MobEntity defaults with four overrides; the 32.0 here is the same number
        // as the range passed to MoveTowardsTargetGoal.
        return net.minecraft.entity.MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 20.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.38D)
                .func_233815_a_(Attributes.field_233823_f_, 4.0D)
                .func_233815_a_(Attributes.field_233819_b_, 32.0D);
    }

    // Owner UUID des Besitzers
    public void setOwnerUUID(UUID uuid) {
        // A null uuid is wrapped as empty, so passing null clears the owner.
        this.field_70180_af.func_187227_b(OWNER_UUID, Optional.ofNullable(uuid));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.field_70180_af.func_187225_a(OWNER_UUID);
    }

    @Override
    public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        // The owner is only restored when the tag has the "OwnerUUID" entry; otherwise the empty
        // value from registration stays.
        if (nbt.func_186855_b("OwnerUUID")) {
            this.setOwnerUUID(nbt.func_186857_a("OwnerUUID"));
        }
    }

    @Override
    public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        // An unowned clone writes no key, which the load side above handles by leaving the owner
        // empty.
        this.getOwnerUUID().ifPresent(uuid -> nbt.func_186854_a("OwnerUUID", uuid));
    }



    @Override
    public boolean func_184652_a(PlayerEntity player) {
        return false;
    }

    @Override
    public boolean func_70067_L() {
        return false;
    }


}
