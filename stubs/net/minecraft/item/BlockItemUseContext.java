// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** A block about to be placed: where, by whom, facing which way. */
public class BlockItemUseContext {
    private final World world;
    private final PlayerEntity player;
    private final Hand hand;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction horizontalFacing;

    /**
     * The position is stored as given, not derived from the clicked face as in Minecraft.
     */
    public BlockItemUseContext(World world, PlayerEntity player, Hand hand, ItemStack stack, BlockPos pos, Direction horizontalFacing) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.pos = pos;
        this.horizontalFacing = horizontalFacing;
    }

    /** getWorld */
    public World func_195991_k() { return world; }

    /** getPos: where the block goes */
    public BlockPos func_195995_a() { return pos; }

    /** getPlacementHorizontalFacing: the player's horizontal facing */
    public Direction func_195992_f() { return horizontalFacing; }

    public PlayerEntity getPlayer() { return player; }

    public Hand getHand() { return hand; }

    public ItemStack getItem() { return stack; }
}
