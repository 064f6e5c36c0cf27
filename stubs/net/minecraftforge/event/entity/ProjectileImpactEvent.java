// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted when a projectile hits something; cancel to ignore the hit. */
@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    private final RayTraceResult rayTraceResult;

    public ProjectileImpactEvent(Entity projectile, RayTraceResult rayTraceResult) {
        super(projectile);
        this.rayTraceResult = rayTraceResult;
    }

    public RayTraceResult getRayTraceResult() {
        return rayTraceResult;
    }
}
