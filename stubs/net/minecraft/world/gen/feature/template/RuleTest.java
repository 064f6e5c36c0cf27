// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.feature.template;

import java.util.function.Predicate;

import net.minecraft.block.BlockState;

/** Which blocks an ore vein may replace. */
public class RuleTest {
    private final String name;
    private final Predicate<BlockState> test;

    public RuleTest(String name, Predicate<BlockState> test) {
        this.name = name;
        this.test = test;
    }

    public boolean test(BlockState state) { return test.test(state); }

    @Override
    public String toString() { return name; }
}
