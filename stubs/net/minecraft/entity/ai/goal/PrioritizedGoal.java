// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

/** A goal with its priority, as a GoalSelector keeps it. */
public final class PrioritizedGoal {
    public final int priority;
    public final Goal goal;

    PrioritizedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }
}
