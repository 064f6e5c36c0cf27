// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world.gen.feature;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.gen.feature.template.RuleTest;

/** An ore vein: which blocks it replaces, the ore state and the vein size. */
public class OreFeatureConfig {
    public final RuleTest target;
    public final BlockState state;
    public final int size;

    public OreFeatureConfig(RuleTest target, BlockState state, int size) {
        this.target = target;
        this.state = state;
        this.size = size;
    }

    @Override
    public String toString() {
        return "ore{target=" + target + ", state=" + state + ", size=" + size + "}";
    }

    /**
     * Stone only; Minecraft's rule also takes granite, diorite, andesite.
     */
    public static final class FillerBlockType {
        /** BASE_STONE_OVERWORLD */
        public static final RuleTest field_241882_a = new RuleTest("base_stone_overworld", s -> s.func_203425_a(Blocks.STONE));
    }
}
