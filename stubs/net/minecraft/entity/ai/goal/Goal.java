// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

/** An AI goal. Goals are registered in a GoalSelector but never run (there is no AI). */
public abstract class Goal {
}
