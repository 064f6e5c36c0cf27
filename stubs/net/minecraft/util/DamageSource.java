// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;

/** What dealt a hit: a damage type name, whether it is fire, and the entity behind it, if any. */
public class DamageSource {
    /** STARVE */
    public static final DamageSource field_76366_f = new DamageSource("starve", false, true, null);
    /** ON_FIRE */
    public static final DamageSource field_76370_b = new DamageSource("onFire", true, true, null);
    /** MAGIC */
    public static final DamageSource field_76376_m = new DamageSource("magic", false, true, null);
    /** OUT_OF_WORLD */
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld", false, true, null);
    /** FALL (for LivingEntity's fall damage) */
    public static final DamageSource field_76379_h = new DamageSource("fall", false, true, null);

    private final String damageType;
    private final boolean fire;
    private final boolean unblockable;
    private final Entity trueSource;

    public DamageSource(String damageType) {
        this(damageType, false, false, null);
    }

    private DamageSource(String damageType, boolean fire, boolean unblockable, Entity trueSource) {
        this.damageType = damageType;
        this.fire = fire;
        this.unblockable = unblockable;
        this.trueSource = trueSource;
    }

    /** causeMobDamage */
    public static DamageSource func_76358_a(LivingEntity mob) { return new DamageSource("mob", false, false, mob); }

    /** causePlayerDamage */
    public static DamageSource func_76365_a(PlayerEntity player) { return new DamageSource("player", false, false, player); }

    /** causeExplosionDamage (by a living entity, or null) */
    public static DamageSource func_188405_b(LivingEntity exploder) {
        // Minecraft also flags explosion damage as explosion and difficulty-scaled, which this
        // stub does not record.
        return new DamageSource(exploder != null ? "explosion.player" : "explosion", false, false, exploder);
    }

    /** getDamageType */
    public String func_76355_l() { return damageType; }

    /** getTrueSource: the entity responsible for the hit, or null */
    public Entity func_76346_g() { return trueSource; }

    /** getImmediateSource: the entity that hit (same as the true source here: no projectiles carry a source) */
    public Entity func_76364_f() { return trueSource; }

    /** isUnblockable: armor does not reduce it */
    public boolean func_76363_c() { return unblockable; }

    /** isFireDamage */
    public boolean func_76347_k() { return fire; }

    @Override public String toString() { return "DamageSource(" + damageType + (trueSource != null ? ", " + trueSource : "") + ")"; }
}
