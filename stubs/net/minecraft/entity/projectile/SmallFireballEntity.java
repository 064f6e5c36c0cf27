// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/**
 * A small fireball: it accelerates along its direction (0.1 per tick, 0.95 drag); an entity hit
 * takes 5 damage and burns 5 seconds. It is removed on any impact.
 */
public class SmallFireballEntity extends ProjectileEntity {
    public static final EntityType<SmallFireballEntity> host$TYPE =
            EntityType.Builder.<SmallFireballEntity>func_220322_a(SmallFireballEntity::new, EntityClassification.MISC).func_220321_a(0.3125F, 0.3125F).func_206830_a("small_fireball");

    private Vector3d acceleration = new Vector3d(0, 0, 0);

    public SmallFireballEntity(EntityType<? extends SmallFireballEntity> type, World world) {
        super(type, world);
    }

    public SmallFireballEntity(World world, LivingEntity shooter, double accelX, double accelY, double accelZ) {
        this(host$TYPE, world);
        func_212361_a(shooter);
        func_70012_b(shooter.func_226277_ct_(), shooter.func_226278_cu_(), shooter.func_226281_cx_(), shooter.field_70177_z, shooter.field_70125_A);
        double length = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (length != 0.0D) acceleration = new Vector3d(accelX / length * 0.1D, accelY / length * 0.1D, accelZ / length * 0.1D);
    }

    @Override
    protected Vector3d host$nextMotion(Vector3d motion) {
        return motion.func_72441_c(acceleration.field_72450_a, acceleration.field_72448_b, acceleration.field_72449_c).func_186678_a(0.95D);
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (result instanceof EntityRayTraceResult) {
            Entity target = ((EntityRayTraceResult) result).func_216348_a();
            Entity shooter = func_234616_v_();
            // Unlike the game, which charges this damage to a fireball source naming the
            // projectile and its shooter and spares fire-immune targets, this stub charges the
            // shooter directly and burns every entity hit.
            DamageSource source = shooter instanceof PlayerEntity ? DamageSource.func_76365_a((PlayerEntity) shooter)
                    : shooter instanceof LivingEntity ? DamageSource.func_76358_a((LivingEntity) shooter) : DamageSource.field_76370_b;
            target.func_70015_d(5);
            target.func_70097_a(source, 5.0F);
        }
        // A block hit only removes the fireball here, where the game may also set fire beside the
        // block.
        func_70106_y();
    }
}
