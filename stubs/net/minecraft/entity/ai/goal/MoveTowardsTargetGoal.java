// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class MoveTowardsTargetGoal extends Goal {
    private final CreatureEntity creature;
    private final double speed;
    private final float maxTargetDistance;

    /**
     * Stores its arguments only; the game's goal also claims move control.
     */
    public MoveTowardsTargetGoal(CreatureEntity creature, double speed, float targetMaxDistance) {
        this.creature = creature;
        this.speed = speed;
        this.maxTargetDistance = targetMaxDistance;
    }
}
