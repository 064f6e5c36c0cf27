// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.block;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.StateContainer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * A block type: its properties, its state container (the properties its states carry) and the
 * callbacks the world runs on placing, replacing and right-clicking it.
 */
public class Block extends AbstractBlock {
    /** stateContainer */
    protected final StateContainer<Block, BlockState> field_176227_L;
    private BlockState defaultState;

    public Block(AbstractBlock.Properties properties) {
        super(properties);
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>();
        func_206840_a(builder);
        this.field_176227_L = builder.create(this, BlockState::new);
        this.defaultState = field_176227_L.func_177621_b();
    }

    /** fillStateContainer: subclasses add their state properties */
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
    }

    /** getDefaultState */
    public final BlockState func_176223_P() { return defaultState; }

    /** setDefaultState */
    protected final void func_180632_j(BlockState state) { this.defaultState = state; }

    public StateContainer<Block, BlockState> getStateContainer() { return field_176227_L; }

    /** Translation key, e.g. "block.slaycraftmod.scarlet_ore". */
    public String getTranslationKey() {
        ResourceLocation name = getRegistryName();
        return name == null ? "block.unregistered" : "block." + name.func_110624_b() + "." + name.func_110623_a();
    }

    // --- callbacks (plain defaults; the world and the launcher call them) ---

    /** onBlockActivated: right-click on the block */
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        return ActionResultType.PASS;
    }

    /** getShape */
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return VoxelShapes.func_197868_b();
    }

    /** getRenderType */
    public BlockRenderType func_149645_b(BlockState state) {
        return BlockRenderType.MODEL;
    }

    /** getStateForPlacement: null cancels the placement */
    public BlockState func_196258_a(BlockItemUseContext context) {
        return func_176223_P();
    }

    /** onBlockPlacedBy: after a player (or other entity) placed it */
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** onReplaced: the world replaced {@code state} at {@code pos} with {@code newState} */
    public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
    }

    @Override
    public String toString() {
        return "Block{" + getRegistryName() + "}";
    }
}
