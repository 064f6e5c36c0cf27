// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> field_75307_b;
    protected final int field_75308_c;
    private final boolean checkSight;
    private final boolean nearbyOnly;
    private final Predicate<LivingEntity> targetPredicate;

    public NearestAttackableTargetGoal(MobEntity goalOwner, Class<T> targetClass, boolean checkSight) {
        this(goalOwner, targetClass, checkSight, false);
    }

    public NearestAttackableTargetGoal(MobEntity goalOwner, Class<T> targetClass, boolean checkSight, boolean nearbyOnly) {
        this(goalOwner, targetClass, 10, checkSight, nearbyOnly, null);
    }

    public NearestAttackableTargetGoal(MobEntity goalOwner, Class<T> targetClass, int targetChance, boolean checkSight,
                                       boolean nearbyOnly, Predicate<LivingEntity> targetPredicate) {
        super(goalOwner);
        this.field_75307_b = targetClass;
        this.field_75308_c = targetChance;
        this.checkSight = checkSight;
        this.nearbyOnly = nearbyOnly;
        this.targetPredicate = targetPredicate;
    }

    /** Whether the goal's own filter would let the mob pick this entity (the goal is never run here). */
    public boolean host$accepts(LivingEntity target) {
        // Checks only class and predicate; the game's goal also applies follow range, sight when
        // asked, and a 1-in-targetChance roll per tick.
        return field_75307_b.isInstance(target) && (targetPredicate == null || targetPredicate.test(target));
    }
}
