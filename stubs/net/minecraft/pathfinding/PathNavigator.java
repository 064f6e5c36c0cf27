// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;

/** A mob's path finder. There is no AI or movement: no path is ever found. */
public class PathNavigator {
    protected final MobEntity field_75515_a;

    public PathNavigator(MobEntity entity) { this.field_75515_a = entity; }

    /** tryMoveToEntityLiving */
    public boolean func_75497_a(Entity entity, double speed) { return false; }

    /** tryMoveToXYZ */
    public boolean func_75492_a(double x, double y, double z, double speed) { return false; }

    /** clearPath */
    public void func_75499_g() {}

    /** noPath */
    public boolean func_75500_f() { return true; }
}
