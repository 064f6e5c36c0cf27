// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }

    /**
     * Places this item's block at {@code pos} as the player would (the launcher's "place"): the target
     * must be replaceable, the block chooses its state (null cancels), the world sets it, the block's
     * placed-by callback runs and one item is used up (not in creative).
     */
    public ActionResultType host$place(World world, PlayerEntity player, Hand hand, BlockPos pos, Direction horizontalFacing) {
        ItemStack stack = player.func_184586_b(hand);
        BlockItemUseContext context = new BlockItemUseContext(world, player, hand, stack, pos, horizontalFacing);
        if (!world.func_180495_p(pos).func_196953_a(context)) return ActionResultType.FAIL;
        BlockState state = block.func_196258_a(context);
        if (state == null) return ActionResultType.FAIL;
        // Flag 3 here, 11 in Minecraft; there is no check that the state fits or collides with
        // entities.
        world.func_180501_a(pos, state, 3);
        block.func_180633_a(world, pos, state, player, stack);
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return ActionResultType.SUCCESS;
    }
}
