// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.state.properties;

import net.minecraft.state.DirectionProperty;
import net.minecraft.util.Direction;

public class BlockStateProperties {
    /** HORIZONTAL_FACING */
    public static final DirectionProperty field_208157_J = DirectionProperty.host$create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
}
