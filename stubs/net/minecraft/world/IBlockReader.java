// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

/** Something blocks can be read from. */
public interface IBlockReader {
    /** getBlockState */
    BlockState func_180495_p(BlockPos pos);
}
