// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class MeleeAttackGoal extends Goal {
    protected final CreatureEntity field_75441_b;
    private final double speed;
    private final boolean longMemory;

    /**
     * Stores its arguments only; the game's goal also claims move and look control.
     */
    public MeleeAttackGoal(CreatureEntity creature, double speed, boolean useLongMemory) {
        this.field_75441_b = creature;
        this.speed = speed;
        this.longMemory = useLongMemory;
    }
}
