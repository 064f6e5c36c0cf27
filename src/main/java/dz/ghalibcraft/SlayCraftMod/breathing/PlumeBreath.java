/*
 * Builds six wind effects for the player, one per PlumeLevel, and returns a fixed radius for each
 * of them. spawnParticles switches on the current level and calls one private routine. Each
 * routine returns at once unless the world check passes, then casts the world to ServerWorld. Some
 * routines queue a change to the player's motion through the server's execute. Each then starts a
 * new thread that sleeps between steps and posts every step's particle calls back through execute,
 * so the particle calls do not run on that thread. The level is the only state that changes;
 * setLevel replaces it, and later calls to getRadius and spawnParticles use the new value.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.PlumeLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class PlumeBreath extends Breath<BasicParticleType> {
    private PlumeLevel level;
    /**
     * Holds the same constant that the constructor passes to super. The spawn routines read this
     * field for their main particles, so it must change together with the constructor argument.
     */
    private final BasicParticleType particleType = BreatheParticles.WIND_PARTICLE;

    public PlumeBreath(PlumeLevel level) {
        super(BreatheParticles.WIND_PARTICLE);
        this.level = level;
    }

    /**
     * Returns every PlumeLevel constant in declaration order, so a constant's position here equals
     * the ordinal that getCurrentLevelIndex reports.
     */
    @Override public PlumeLevel[] getLevels() { return PlumeLevel.values(); }
    @Override public String getBreathName()   { return "Plume Breath"; }

    @Override
    public double getRadius() {
        // level must be non-null here, because a switch on a null enum throws
        // NullPointerException, whereas getCurrentLevelIndex returns -1 for null.
        switch (level) {
            case FRAPPE_ASCENDANTE:  return 3.0;  // Upward vortex column
            case VENT_TRANCHANT:     return 4.0;  // Horizontal cutting wind blades
            case DANSE_AERIENNE:     return 3.5;  // Orbiting dance ring
            case PLUME_ECLATANTE:    return 5.0;  // Expanding explosion from center
            case CHARGE_LEGERE:      return 4.5;  // Forward dash
            case HURLEMENT_DE_LAIR:  return 6.0;  // Omnidirectional wind roar
            default:                 return 3.0;
        }
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // Each call starts its own thread in the chosen routine, so calling this again before an
        // effect finishes makes two effects run at the same time.
        switch (level) {
            case FRAPPE_ASCENDANTE:  spawnFrappeAscendante(world, player); break;
            case VENT_TRANCHANT:     spawnVentTranchant(world, player); break;
            case DANSE_AERIENNE:     spawnDanseAerienne(world, player); break;
            case PLUME_ECLATANTE:    spawnPlumeEclatante(world, player); break;
            case CHARGE_LEGERE:      spawnChargeLegere(world, player); break;
            case HURLEMENT_DE_LAIR:  spawnHurlementDeLAir(world, player); break;
            default: break;
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // §1 – FRAPPE ASCENDANTE  (Upward Strike)
    //      Player leaps upward; a widening wind ring rises around them.
    // ════════════════════════════════════════════════════════════════════
    private void spawnFrappeAscendante(World world, PlayerEntity player) {
        // The cast on the next line is only reached when this check is false.
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        // The motion change is queued through execute, like the particle steps, rather than made
        // on the calling thread.
        sw.func_73046_m().execute(() -> {
            // Keeps the current horizontal motion and replaces only the vertical part with 1.4.
            player.func_213317_d(new net.minecraft.util.math.vector.Vector3d(
                player.func_213322_ci().field_72450_a, 1.4, player.func_213322_ci().field_72449_c));
            player.field_70133_I = true;
        });

        // The thread reads the player's position at every step, so the ring follows the player as
        // they rise.
        new Thread(() -> {
            // Runs 20 steps about 40 ms apart, roughly 0.8 s plus scheduling delay, and stops
            // early once the check on the player fails.
            for (int step = 0; step < 20 && player.func_70089_S(); step++) {
                // A copy of the loop counter that the lambda can capture, because the lambda needs
                // a final variable.
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 20.0;
                    // Widening ring rising around the player
                    double r      = 3.0 + t * 3.0;
                    double height = t * 4.0;
                    int pts = 24;
                    // Places 24 points evenly around the circle, one every 15 degrees.
                    for (int i = 0; i < pts; i++) {
                        double angle = 2 * Math.PI * i / pts;
                        double ox    = r * Math.cos(angle);
                        double oz    = r * Math.sin(angle);
                        // The values after the count push each particle outward by 0.1 times the
                        // cosine and sine of its angle and upward by 0.3.
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + height,
                                player.func_226281_cx_() + oz,
                                0, Math.cos(angle) * 0.1, 0.3, Math.sin(angle) * 0.1, 1.0);
                    }
                    // Cloud burst at the ring's current height
                    if (s % 4 == 0) {
                        // Runs on steps 0, 4, 8, 12 and 16, which gives five bursts centred on the
                        // player at the ring's height. The spread scales with r.
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_(), player.func_226278_cu_() + height, player.func_226281_cx_(),
                                2, r * 0.4, 0.3, r * 0.4, 0.03);
                    }
                });
                // An interrupt is swallowed and the loop goes on, so interrupting the thread does
                // not end the effect.
                try { Thread.sleep(40); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §2 – VENT TRANCHANT  (Wind Dash / Cut)
    //      Horizontal blade of wind slices forward from player's position.
    // ════════════════════════════════════════════════════════════════════
    private void spawnVentTranchant(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        // The look vector is read once, so the blade keeps its first direction even if the player
        // turns. The player's position is still read at every step.
        net.minecraft.util.math.vector.Vector3d look = player.func_70040_Z();
        // The vector (-z, x) is the look direction turned 90 degrees in the horizontal plane and
        // is used to offset particles sideways.
        double perpX = -look.field_72449_c;
        double perpZ =  look.field_72450_a;

        new Thread(() -> {
            // Runs 40 steps about 22 ms apart.
            for (int step = 0; step < 40 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The blade moves 0.25 along the look vector per step, so it reaches 9.75 at s
                    // = 39 with a spread of 3.9.
                    double dist   = s * 0.25;
                    double spread = dist * 0.4; // widens as it travels
                    for (int j = 0; j < 3; j++) {
                        // The random side offset lies between -spread/2 and +spread/2, so at s = 0
                        // all three particles sit on the centre line.
                        double side = (sw.field_73012_v.nextDouble() - 0.5) * spread;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + look.field_72450_a * dist + perpX * side,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * dist + perpZ * side,
                                0, look.field_72450_a * 0.35, 0.0, look.field_72449_c * 0.35, 1.0);
                    }
                });
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }
            // Runs once after the loop ends, with a burst 10 look-lengths ahead, just past the
            // last blade point at 9.75.
            sw.func_73046_m().execute(() ->
                sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_() + look.field_72450_a * 10, player.func_226278_cu_() + 1.0,
                        player.func_226281_cx_() + look.field_72449_c * 10,
                        4, 1.0, 0.5, 1.0, 0.04));
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §3 – DANSE AÉRIENNE  (Aerial Dance)
    //      Player jumps; wind orbits around them in a rising spiral.
    // ════════════════════════════════════════════════════════════════════
    private void spawnDanseAerienne(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        sw.func_73046_m().execute(() -> {
            // Scales the horizontal motion by 1.3 and sets the vertical part to 1.1, a lower jump
            // than the 1.4 used by the upward strike.
            player.func_213317_d(new net.minecraft.util.math.vector.Vector3d(
                player.func_213322_ci().field_72450_a * 1.3, 1.1, player.func_213322_ci().field_72449_c * 1.3));
            player.field_70133_I = true;
        });

        new Thread(() -> {
            // Runs 50 steps about 22 ms apart and emits one main particle per step.
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The angle grows by 0.4 rad per step, about 20 rad or roughly 3.2 turns over
                    // 50 steps, while h rises 0.06 per step up to 2.94.
                    double angle  = s * 0.4;
                    double h      = s * 0.06;
                    double r      = 2.5;
                    // (-sin, cos) is tangent to the circle, so each particle drifts along the
                    // orbit instead of outward.
                    double velX   = -Math.sin(angle) * 0.15;
                    double velZ   =  Math.cos(angle) * 0.15;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + r * Math.cos(angle),
                            player.func_226278_cu_() + h,
                            player.func_226281_cx_() + r * Math.sin(angle),
                            0, velX, 0.1, velZ, 1.0);
                    // Adds an extra burst on steps 0, 10, 20, 30 and 40.
                    if (s % 10 == 0) {
                        sw.func_195598_a(ParticleTypes.field_197624_q,
                                player.func_226277_ct_() + r * Math.cos(angle), player.func_226278_cu_() + h,
                                player.func_226281_cx_() + r * Math.sin(angle), 2, 0.2, 0.1, 0.2, 0.08);
                    }
                });
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §4 – PLUME ÉCLATANTE  (Explosive Step)
    //      Three widening rings of wind burst out in quick succession.
    // ════════════════════════════════════════════════════════════════════
    private void spawnPlumeEclatante(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Three rings, about 110 ms apart, stopping early if the check on the player fails.
            for (int ring = 0; ring < 3 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Ring r has radius 2.0, 3.5 or 5.0, uses 30, 40 or 50 points, and sits at a
                    // height of 0, 0.5 or 1.0.
                    double radius = 2.0 + r * 1.5;
                    int count     = 30 + r * 10;
                    for (int i = 0; i < count; i++) {
                        // Adding r * 0.5 rad turns each ring a little, so its points do not line
                        // up with those of the ring before it.
                        double angle  = 2 * Math.PI * i / count + r * 0.5;
                        double h      = r * 0.5;
                        double velX   = -Math.sin(angle) * 0.2;
                        double velZ   =  Math.cos(angle) * 0.2;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + radius * Math.cos(angle),
                                player.func_226278_cu_() + h,
                                player.func_226281_cx_() + radius * Math.sin(angle),
                                0, velX, 0.15, velZ, 1.0);
                    }
                    // A centre burst for each ring, lifted 1.0 above that ring's height, with its
                    // spread set to half the ring radius.
                    sw.func_195598_a(ParticleTypes.field_197624_q,
                            player.func_226277_ct_(), player.func_226278_cu_() + r*0.5 + 1.0, player.func_226281_cx_(),
                            4, radius * 0.5, 0.4, radius * 0.5, 0.12);
                });
                try { Thread.sleep(110); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §5 – CHARGE LÉGÈRE  (Light Charge)
    //      Player boosts forward with a wind trail streaming ahead.
    // ════════════════════════════════════════════════════════════════════
    private void spawnChargeLegere(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        // Captured once before any motion change. The same vector sets the push and aims the whole
        // trail.
        net.minecraft.util.math.vector.Vector3d boost = player.func_70040_Z();
        sw.func_73046_m().execute(() -> {
            // Replaces all three parts of the motion with the look vector times 1.8, so looking up
            // or down also moves the player up or down.
            player.func_213317_d(boost.func_186678_a(1.8));
            player.field_70133_I = true;
            // The effect lasts 40 with amplifier 1, and both boolean flags are false.
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 1, false, false));
        });

        new Thread(() -> {
            // Runs 35 steps about 20 ms apart.
            for (int step = 0; step < 35 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The trail advances 0.3 look-lengths per step and reaches 10.2 at s = 34.
                    double dist    = s * 0.3;
                    // The height varies at random between 0.75 and 1.25 above the player.
                    double yOffset = 1.0 + (sw.field_73012_v.nextDouble() - 0.5) * 0.5;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + boost.field_72450_a * dist,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + boost.field_72449_c * dist,
                            0, boost.field_72450_a * 0.4, 0.0, boost.field_72449_c * 0.4, 1.0);
                    // Fires only on the last step, so the burst is skipped if the loop ends early.
                    if (s == 34) {
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + boost.field_72450_a * dist,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + boost.field_72449_c * dist,
                                3, 0.8, 0.4, 0.8, 0.04);
                    }
                });
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §6 – HURLEMENT DE L'AIR  (Wind Howl)
    //      Omnidirectional rising tornado of wind.
    // ════════════════════════════════════════════════════════════════════
    private void spawnHurlementDeLAir(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Runs 80 steps about 20 ms apart, the longest of the six routines.
            for (int step = 0; step < 80 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double angle  = s * 0.50;
                    // h climbs 0.1 per step from 0 to 3.9 and starts again at s = 40, so the
                    // spiral rises twice.
                    double h      = (s % 40) * 0.10;
                    // The radius follows the sine of h. At h = 0 it is 3.5, near h = 1.6 it is
                    // about 5.5, and at h = 3.9 it is about 2.1.
                    double r      = 3.5 + Math.sin(h) * 2.0;
                    double velX   = -Math.sin(angle) * 0.3;
                    double velZ   =  Math.cos(angle) * 0.3;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + r * Math.cos(angle),
                            player.func_226278_cu_() + h,
                            player.func_226281_cx_() + r * Math.sin(angle),
                            0, velX, 0.2, velZ, 1.0);
                    // Runs on steps 0, 15, 30, 45, 60 and 75, six times in all. Each run places
                    // one particle at a random spot within 4 horizontally and up to 4 above the
                    // player.
                    if (s % 15 == 0) {
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + (sw.field_73012_v.nextDouble()-0.5)*8,
                                player.func_226278_cu_() + sw.field_73012_v.nextDouble()*4,
                                player.func_226281_cx_() + (sw.field_73012_v.nextDouble()-0.5)*8,
                                0, 0, 0.04, 0, 1.0);
                    }
                });
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            }
            // A single closing burst 2.0 above the player after the loop, including when the loop
            // ended early.
            sw.func_73046_m().execute(() ->
                sw.func_195598_a(ParticleTypes.field_197627_t,
                        player.func_226277_ct_(), player.func_226278_cu_() + 2.0, player.func_226281_cx_(),
                        1, 1.5, 0.5, 1.5, 0.1));
        }).start();
    }

    public PlumeLevel getLevel()                      { return level; }
    @Override
    public void setLevel(Enum<?> nextLevel)           { this.level = (PlumeLevel) nextLevel; }
	@Override
	public int getCurrentLevelIndex() {
        // Returns -1 when no level is set; otherwise returns the index that matches getLevels().
        return level != null ? level.ordinal() : -1;
	}
}
