// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A mob: goals (registered, never run), an attack target and right-click interaction. */
public class MobEntity extends LivingEntity {
    protected final GoalSelector field_70714_bg = new GoalSelector();
    protected final GoalSelector field_70715_bh = new GoalSelector();
    protected PathNavigator field_70699_by;
    private LivingEntity attackTarget;

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.field_70699_by = new PathNavigator(this);
        if (world != null && !world.field_72995_K) this.func_184651_r();
    }

    /** func_233666_p_: the attributes every mob has. */
    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        // The game also adds attack knockback here.
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233819_b_, 16.0D);
    }

    /** registerGoals */
    protected void func_184651_r() {}

    /** The target goals (targetSelector), for reading what the mob would pick. */
    public GoalSelector host$targetSelector() { return field_70715_bh; }

    /** getNavigator */
    public PathNavigator func_70661_as() { return field_70699_by; }

    /** getAttackTarget */
    public LivingEntity func_70638_az() { return attackTarget; }

    /** setAttackTarget */
    public void func_70624_b(LivingEntity target) { this.attackTarget = target; }

    /** processInitialInteract: asks func_230254_b_. */
    @Override
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        if (!func_70089_S()) return ActionResultType.PASS;
        return func_230254_b_(player, hand);
    }

    /** The mob's own right-click reaction (getEntityInteractionResult). */
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }

    /** canBeLeashedTo */
    public boolean func_184652_a(PlayerEntity player) { return true; }

    /** A per-type flag the mod overrides; nothing here reads it. */
    public boolean func_213398_dR() { return false; }

    /** isInDaylight: day time and open sky above the eyes. */
    protected boolean func_204609_dp() {
        // The game also needs brightness over 0.5, a random roll and a dry mob.
        if (field_70170_p == null || field_70170_p.field_72995_K || !field_70170_p.func_72935_r()) return false;
        BlockPos eyes = new BlockPos((int) Math.floor(func_226277_ct_()), (int) Math.floor(func_226280_cw_()),
                (int) Math.floor(func_226281_cx_()));
        return field_70170_p.func_226660_f_(eyes);
    }
}
