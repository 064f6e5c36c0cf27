// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class RandomWalkingGoal extends Goal {
    protected final CreatureEntity field_75457_a;
    protected final double field_75454_e;

    public RandomWalkingGoal(CreatureEntity creature, double speed) {
        this.field_75457_a = creature;
        this.field_75454_e = speed;
    }
}
