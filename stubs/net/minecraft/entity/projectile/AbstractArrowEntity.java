// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

/** An arrow: on hitting an entity it deals ceil(speed * damage) and is removed. */
public abstract class AbstractArrowEntity extends ProjectileEntity {
    private double damage = 2.0D;

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, World world) {
        super(type, world);
    }

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, LivingEntity shooter, World world) {
        this(type, world);
        func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1D, shooter.func_226281_cx_());
        func_212361_a(shooter);
    }

    /** setDamage */
    public void func_70239_b(double damage) { this.damage = damage; }

    /** getDamage */
    public double func_70242_d() { return damage; }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        if (result instanceof EntityRayTraceResult) {
            Entity target = ((EntityRayTraceResult) result).func_216348_a();
            Vector3d m = func_213322_ci();
            double speed = Math.sqrt(m.field_72450_a * m.field_72450_a + m.field_72448_b * m.field_72448_b + m.field_72449_c * m.field_72449_c);
            // Unlike the game's arrow, no critical bonus, piercing, knockback or fire is added.
            int amount = (int) Math.ceil(Math.max(0.0D, speed * damage));
            Entity shooter = func_234616_v_();
            DamageSource source = shooter instanceof PlayerEntity ? DamageSource.func_76365_a((PlayerEntity) shooter)
                    : shooter instanceof LivingEntity ? DamageSource.func_76358_a((LivingEntity) shooter) : DamageSource.field_76376_m;
            if (target.func_70097_a(source, amount) && target instanceof LivingEntity) func_184548_a((LivingEntity) target);
        }
        // The arrow is removed on any impact, blocks included; the game's arrow sticks in blocks.
        func_70106_y();
    }

    /** arrowHit: what else happens to a living entity hit. */
    protected void func_184548_a(LivingEntity living) {}
}
