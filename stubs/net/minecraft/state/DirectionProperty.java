// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.state;

import java.util.Arrays;

import net.minecraft.util.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Direction... allowed) {
        super(name, Direction.class, Arrays.asList(allowed));
    }

    public static DirectionProperty host$create(String name, Direction... allowed) {
        return new DirectionProperty(name, allowed);
    }
}
