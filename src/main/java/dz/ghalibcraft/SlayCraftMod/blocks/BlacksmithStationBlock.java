/*
 * A single station built as six block cells, three wide and two deep, laid out relative to the
 * facing chosen at placement. Each cell stores its facing and which part it is. Placement first
 * checks that every other cell position can be replaced. Vanilla places the front-center cell, and
 * the server then fills in the other five. Only the center draws a model, but every cell has a
 * full-block outline and opens the station's container for players of the BLACKSMITH class.
 * Replacing any cell with another block removes the remaining cells of the group.
 */
package dz.ghalibcraft.SlayCraftMod.blocks;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationContainer;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public class BlacksmithStationBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;
    /**
     * Part names come from StationPart's serialized names, which become the property's values in
     * saved and synced block states.
     */
    public static final EnumProperty<StationPart> PART = EnumProperty.func_177709_a("part", StationPart.class);

    /**
     * The default state is a north-facing front-center cell; placement overrides both values in
     * the placement-state method.
     */
    public BlacksmithStationBlock(AbstractBlock.Properties properties) {
        super(properties);
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(FACING, Direction.NORTH)
                .func_206870_a(PART, StationPart.CENTER_FRONT));
    }

    // --- Logic: Interaction & Hitbox ---

    @Override
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos, PlayerEntity player, Hand handIn, BlockRayTraceResult hit) {
        // On the client the use is reported as handled without checking anything; the class check
        // and the opening of the container happen only on the server.
        if (worldIn.field_72995_K) return ActionResultType.SUCCESS;

        PlayerResources data = PlayerResources.get(player);
        // A player with no PlayerResources data, or with any class other than BLACKSMITH, gets the
        // chat message and a FAIL result instead of the container.
        if (data != null && data.getPlayerClass() == PlayerClass.BLACKSMITH) {
            // This runs on the server, where the player is a ServerPlayerEntity. openGui creates
            // the container through createMenu and tells the client to open the matching window.
            NetworkHooks.openGui((ServerPlayerEntity) player, new INamedContainerProvider() {
                @Override
                public ITextComponent func_145748_c_() {
                    return new StringTextComponent("Station du Forgeron");
                }
                @Nullable
                @Override
                public Container createMenu(int id, PlayerInventory inv, PlayerEntity entity) {
                    return new BlacksmithStationContainer(id, inv);
                }
            });
            // CONSUME tells the game the use is finished, so the held item is not used as well.
            return ActionResultType.CONSUME;
        } else {
            player.func_145747_a(new StringTextComponent("aux Forgerons."), player.func_110124_au());
            return ActionResultType.FAIL;
        }
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
        // Every part, including the invisible ones, returns a full cube. Each cell can be
        // targeted, and a click on any cell reaches the use method above, which does not check the
        // part.
        return VoxelShapes.func_197868_b();
    }

    // --- Logic: Rendering ---

    @Override
    public BlockRenderType func_149645_b(BlockState state) {
        // Non-center cells render nothing, so the station's model is drawn exactly once, from the
        // front-center cell, and must cover the whole three-by-two area.
        if (state.func_177229_b(PART) != StationPart.CENTER_FRONT) {
            return BlockRenderType.INVISIBLE;
        }
        return BlockRenderType.MODEL;
    }

    // --- Logic: Placement & Breaking ---

    @Override
    public void func_180633_a(World worldIn, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.func_180633_a(worldIn, pos, state, placer, stack);

        // The other cells are placed only on the server; flag 3 updates neighbours and sends each
        // change to clients. With facing NORTH, RIGHT_FRONT lands one block east and LEFT_BACK
        // lands one block west and one block north. Whatever stood there is overwritten; placement
        // was refused beforehand if any of those cells could not be replaced.
        if (!worldIn.field_72995_K) {
            Direction facing = state.func_177229_b(FACING);
            for (StationPart part : StationPart.values()) {
                if (part == StationPart.CENTER_FRONT) continue;
                BlockPos targetPos = pos.func_177971_a(part.getOffset(facing));
                worldIn.func_180501_a(targetPos, state.func_206870_a(PART, part), 3);
            }
        }
    }

    @Override
    public void func_196243_a(BlockState state, World worldIn, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only act when the block is replaced by a different block
        if (!state.func_203425_a(newState.func_177230_c())) {

            Direction facing = state.func_177229_b(FACING);
            StationPart currentPart = state.func_177229_b(PART);

            // 1. Calculate the Master Position
            // (If you broke the center, Master = pos.
            // If you broke a side, Master = pos - offset)
            BlockPos masterPos = pos.func_177973_b(currentPart.getOffset(facing));

            // 2. Loop through ALL parts relative to the Master
            for (StationPart part : StationPart.values()) {
                // Offsets are applied to the computed center. With facing NORTH, breaking
                // RIGHT_FRONT one block east of the center gives the center back, and the loop
                // then visits all six cells.
                BlockPos targetPos = masterPos.func_177971_a(part.getOffset(facing));

                // 3. Skip the block we are currently destroying (prevent double-delete error)
                if (targetPos.equals(pos)) continue;

                // 4. Check if it's still one of our blocks, then delete it
                if (worldIn.func_180495_p(targetPos).func_203425_a(this)) {
                    // Setting air drops no items. Each removal also runs that cell's own
                    // replacement logic, which finds the cells already cleared and skips them, so
                    // the cascade ends once no cell of this block remains.
                    worldIn.func_180501_a(targetPos, Blocks.field_150350_a.func_176223_P(), 3);
                }
            }

            // The parent replacement logic runs only when the block itself changed, matching the
            // guard above.
            super.func_196243_a(state, worldIn, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        // The station faces the direction reported by the placement context, and every offset
        // below is turned to match it.
        Direction facing = context.func_195992_f();
        BlockPos pos = context.func_195995_a();
        World world = context.func_195991_k();

        for (StationPart part : StationPart.values()) {
            if (part == StationPart.CENTER_FRONT) continue;
            BlockPos targetPos = pos.func_177971_a(part.getOffset(facing));

            // If any of the five other cells is not replaceable, null is returned and the block is
            // not placed at all.
            if (!world.func_180495_p(targetPos).func_196953_a(context)) {
                return null;
            }
        }

        return this.func_176223_P()
                .func_206870_a(FACING, facing)
                .func_206870_a(PART, StationPart.CENTER_FRONT);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Both properties must be declared here; setting either one on a state without it, as the
        // constructor and placement code do, would throw.
        builder.func_206894_a(FACING, PART);
    }

    // --- Helper Enum ---

    public enum StationPart implements IStringSerializable {
        /**
         * Each part stores its steps to the right of the facing and its steps toward the back,
         * counted from the front-center cell.
         */
        CENTER_FRONT("center_front", 0, 0),
        LEFT_FRONT("left_front", -1, 0),
        RIGHT_FRONT("right_front", 1, 0),
        CENTER_BACK("center_back", 0, -1),
        LEFT_BACK("left_back", -1, -1),
        RIGHT_BACK("right_back", 1, -1);

        private final String name;
        private final int rightSteps;
        private final int backSteps;

        StationPart(String name, int right, int back) {
            this.name = name;
            this.rightSteps = right;
            this.backSteps = back;
        }

        /**
         * The right direction is the facing turned clockwise, and back is the opposite of the
         * facing. For facing NORTH, right is EAST and back is SOUTH. CENTER_BACK (0, -1) then
         * gives zero steps east and minus one step south, so it is one block north of the center.
         */
        public BlockPos getOffset(Direction facing) {
            Direction right = facing.func_176746_e();
            Direction back = facing.func_176734_d();
            return BlockPos.field_177992_a.func_177967_a(right, this.rightSteps).func_177967_a(back, this.backSteps);
        }

        @Override
        public String func_176610_l() {
            // This string is the value written for the part property in block states.
            return this.name;
        }
    }
}
