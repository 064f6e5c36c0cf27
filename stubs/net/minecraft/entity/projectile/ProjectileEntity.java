// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.projectile;

import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * A projectile with a shooter. Each tick it moves straight by its motion; the first living entity
 * (not the shooter) or non-air block on the way is an impact: ProjectileImpactEvent is posted and,
 * unless cancelled, the projectile's onImpact runs. It is removed after its lifetime.
 */
public abstract class ProjectileEntity extends Entity {
    private Entity shooter;
    private int age;

    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) {
        super(type, world);
    }

    /** getShooter */
    public Entity func_234616_v_() { return shooter; }

    /** setShooter */
    public void func_212361_a(Entity shooter) { this.shooter = shooter; }

    /** shoot: motion along (x, y, z) at the velocity, with a random spread of the inaccuracy. */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Random r = field_70146_Z;
        Vector3d dir = new Vector3d(x, y, z).func_72432_b();
        Vector3d spread = new Vector3d(r.nextGaussian() * 0.0075D * inaccuracy, r.nextGaussian() * 0.0075D * inaccuracy,
                r.nextGaussian() * 0.0075D * inaccuracy);
        Vector3d motion = dir.func_72441_c(spread.field_72450_a, spread.field_72448_b, spread.field_72449_c).func_186678_a(velocity);
        func_213317_d(motion);
        double horizontal = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
        field_70177_z = (float) Math.toDegrees(Math.atan2(motion.field_72450_a, motion.field_72449_c));
        field_70125_A = (float) Math.toDegrees(Math.atan2(motion.field_72448_b, horizontal));
    }

    /** shootFromRotation: along the shooter's pitch and yaw. */
    public void func_234612_a_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        double pitchRad = Math.toRadians(pitch), yawRad = Math.toRadians(yaw), pitchRollRad = Math.toRadians(pitch + roll);
        // Unlike Minecraft, the shooter's own motion is not added to the projectile's.
        func_70186_c(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRollRad), Math.cos(yawRad) * Math.cos(pitchRad), velocity, inaccuracy);
    }

    /** How many ticks the projectile flies before it is removed. */
    protected int host$lifetime() { return 200; }

    /** How much the motion changes each tick (fireballs accelerate). */
    protected Vector3d host$nextMotion(Vector3d motion) { return motion; }

    /** onImpact */
    protected void func_70227_a(RayTraceResult result) {}

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p == null || field_70170_p.field_72995_K) return;
        if (++age > host$lifetime()) {
            func_70106_y();
            return;
        }
        Vector3d from = func_213303_ch();
        Vector3d motion = func_213322_ci();
        Vector3d to = from.func_72441_c(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c);
        RayTraceResult hit = host$trace(from, motion);
        if (hit != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)) && !host$isRemoved()) func_70227_a(hit);
            if (host$isRemoved()) return;
        }
        func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
        func_213317_d(host$nextMotion(motion));
    }

    /** The first entity or block hit on the segment from..from+motion, or null. */
    private RayTraceResult host$trace(Vector3d from, Vector3d motion) {
        Entity bestEntity = null;
        double best = Double.MAX_VALUE;
        for (Entity e : field_70170_p.host$entities()) {
            // Only living entities are hit, and never the shooter; Minecraft hits any collidable
            // entity, and the shooter too once the projectile has left it.
            if (!(e instanceof LivingEntity) || e == shooter || e == this || !e.func_70089_S()) continue;
            double t = host$segmentHitsBox(from, motion, e);
            if (t >= 0 && t < best) {
                best = t;
                bestEntity = e;
            }
        }
        double length = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72448_b * motion.field_72448_b
                + motion.field_72449_c * motion.field_72449_c);
        int steps = Math.max(1, (int) Math.ceil(length * 4));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            if (bestEntity != null && t > best) break;
            double x = from.field_72450_a + motion.field_72450_a * t;
            double y = from.field_72448_b + motion.field_72448_b * t;
            double z = from.field_72449_c + motion.field_72449_c * t;
            BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            // Any non-air block at a sample point counts as a hit, and the face is always UP;
            // Minecraft traces collision shapes and reports the face actually hit.
            if (field_70170_p.func_180495_p(pos).func_177230_c() != Blocks.field_150350_a) {
                return new BlockRayTraceResult(new Vector3d(x, y, z), Direction.UP, pos, false);
            }
        }
        return bestEntity == null ? null : new EntityRayTraceResult(bestEntity, bestEntity.func_213303_ch());
    }

    /** Where (0..1 along the segment) it enters the entity's box grown by 0.3, or -1. */
    private static double host$segmentHitsBox(Vector3d from, Vector3d d, Entity e) {
        double w = e.func_213311_cf() / 2.0D + 0.3D;
        double[] min = {e.func_226277_ct_() - w, e.func_226278_cu_() - 0.3D, e.func_226281_cx_() - w};
        double[] max = {e.func_226277_ct_() + w, e.func_226278_cu_() + e.func_213302_cg() + 0.3D, e.func_226281_cx_() + w};
        double[] o = {from.field_72450_a, from.field_72448_b, from.field_72449_c};
        double[] v = {d.field_72450_a, d.field_72448_b, d.field_72449_c};
        double enter = 0.0D, exit = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(v[i]) < 1e-9) {
                if (o[i] < min[i] || o[i] > max[i]) return -1;
            } else {
                double t1 = (min[i] - o[i]) / v[i], t2 = (max[i] - o[i]) / v[i];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
                if (enter > exit) return -1;
            }
        }
        return enter;
    }
}
