// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The goals of a mob with their priorities; kept, never run. */
public class GoalSelector {
    private final List<PrioritizedGoal> goals = new ArrayList<>();

    /** addGoal */
    public void func_75776_a(int priority, Goal goal) { goals.add(new PrioritizedGoal(priority, goal)); }

    /** removeGoal */
    public void func_85156_a(Goal goal) { goals.removeIf(e -> e.goal == goal); }

    public List<PrioritizedGoal> host$goals() { return Collections.unmodifiableList(goals); }
}
