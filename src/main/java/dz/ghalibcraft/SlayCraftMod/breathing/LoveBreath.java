/*
 * Drives the Love Breathing forms: the current LoveLevel picks the radius that getRadius reports
 * and the particle routine that spawnParticles runs. Each routine returns at once when
 * world.func_201670_d() is true, otherwise casts to ServerWorld and may first queue a player
 * effect or velocity change. A background thread then sleeps between frames and queues each
 * frame's particle calls through func_73046_m().execute. Player coordinates are read as each
 * queued frame runs, while any look vector is captured once at cast time.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.LoveLevel;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Love Breathing forms.
 */
public class LoveBreath extends Breath<BasicParticleType> {

    /**
     * Not final, because setLevel replaces it; a null value makes the switches in getRadius and
     * spawnParticles throw.
     */
    private LoveLevel level;
    private final BasicParticleType particleType = ParticleTypes.field_197633_z;

    public LoveBreath(LoveLevel level) {
        super(ParticleTypes.field_197633_z);
        this.level = level;
    }

    @Override
    public LoveLevel[] getLevels() {
        return LoveLevel.values();
    }

    @Override
    public double getRadius() {
        // Most radii match the reach of the form's pattern, for example 9.0 for the sixth form's
        // spiral, which is drawn out toward maxRadius 9.0.
        switch (this.level) {
            case FIRST_FORM:  return 6.5;
            case SECOND_FORM:  return 5.5;
            case THIRD_FORM:  return 7.0;
            case FIFTH_FORM:  return 8.0;
            case SIXTH_FORM:  return 9.0;
            // Covers any LoveLevel constant not listed above; it is not reached for null.
            default: return 4.5;
        }
    }

    @Override
    public String getBreathName() {
        return "Love Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // Only the five listed levels draw anything; every other constant falls through silently.
        switch (this.level) {
            case FIRST_FORM:
                spawnShiversOfFirstLove(world, player);
                break;
            case SECOND_FORM:
                spawnLovePangs(world, player);
                break;
            case THIRD_FORM:
                spawnCatloveShower(world, player);
                break;
            case FIFTH_FORM:
                spawnSwayingLoveWildclaw(world, player);
                break;
            case SIXTH_FORM:
                spawnCatLeggedWindsOfLove(world, player);
                break;
        }
    }

    private void spawnShiversOfFirstLove(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Queued before the thread starts, so the 40-tick effect applies even if no particles are
        // drawn.
        sw.func_73046_m().execute(() ->
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 1, false, false)));

        // At 50 points 22 ms apart, the path takes about 1.1 s to draw.
        final int points = 50;
        final double maxRange = 6.5;
        // Captured once, so the path heads where the player looked at cast time; perp is that
        // direction turned 90 degrees in the horizontal plane.
        Vector3d look = player.func_70676_i(1.0F);
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        // Curving zigzag path forward
        new Thread(() -> {
            // The func_70089_S() check can stop the path early.
            for (int i = 0; i < points && player.func_70089_S(); i++) {
                final int step = i;
                sw.func_73046_m().execute(() -> {
                    // t covers 0 to just under PI, so sin(t*3) makes three half-waves and the path
                    // weaves side to side three times.
                    double t = (step / (double) points) * Math.PI;
                    // Example: step 25 gives t = PI/2, zigzag sin(1.5*PI)*2.5 = -2.5, dist 3.25
                    // and oy = 1*1.2 + 1.0 = 2.2.
                    double zigzag = Math.sin(t * 3) * 2.5;
                    double dist = (step / (double) points) * maxRange;
                    double ox = look.field_72450_a * dist + perpX * zigzag;
                    double oz = look.field_72449_c * dist + perpZ * zigzag;
                    // Height peaks at 2.2 where the weave swings widest and drops to 1.0 where it
                    // crosses the look line.
                    double oy = Math.abs(Math.sin(t * 3)) * 1.2 + 1.0;
                    sw.func_195598_a(particleType,
                        player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                        0, look.field_72450_a * 0.18 + perpX * Math.cos(t * 3) * 0.12, 0.08, look.field_72449_c * 0.18 + perpZ * Math.cos(t * 3) * 0.12, 1.0);
                    // Steps 0, 3, ..., 48 add the secondary particle, 17 in all.
                    if (step % 3 == 0) {
                        sw.func_195598_a(ParticleTypes.field_197622_o,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, 0, 0.04, 0, 1.0);
                    }
                });
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnLovePangs(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // Scattered jagged slashes
        new Thread(() -> {
            // Five slashes 120 ms apart take about 0.6 s; each slash is drawn whole by one queued
            // task.
            final int slashes = 5;
            final double radius = 5.5;

            // The func_70089_S() check can stop the slashes early.
            for (int s = 0; s < slashes && player.func_70089_S(); s++) {
                sw.func_73046_m().execute(() -> {
                    // Pick a random slash angle across the 360°
                    double slashAngle = sw.field_73012_v.nextDouble() * Math.PI * 2.0;
                    // 30 points with t = p/30 cover 0 to 29/30, so a slash reaches about 5.32 of
                    // its 5.5 radius.
                    int pts = 30;
                    for (int p = 0; p < pts; p++) {
                        double t = (double) p / pts;
                        double r = t * radius;
                        // Four half-waves over the slash give two full zigzags, swinging up to 2.0
                        // either side.
                        double jag = Math.sin(t * Math.PI * 4) * 2.0; // jagged sine wave
                        // (sin a, -cos a) is perpendicular to the slash direction (cos a, sin a),
                        // so jag pushes points sideways off the straight slash.
                        double ox = r * Math.cos(slashAngle) + jag * Math.sin(slashAngle);
                        double oz = r * Math.sin(slashAngle) - jag * Math.cos(slashAngle);
                        // Height swings between 1.0 - 1.5 = -0.5 and 2.5 along the slash, so part
                        // of it dips below the player's base height.
                        double oy = 1.0 + Math.sin(t * Math.PI * 2) * 1.5;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, Math.cos(slashAngle) * 0.15, 0.04, Math.sin(slashAngle) * 0.15, 1.0);
                        // Each point also gets a secondary particle with a small random horizontal
                        // drift.
                        sw.func_195598_a(ParticleTypes.field_197624_q,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, (sw.field_73012_v.nextDouble() - 0.5) * 0.08, 0.08, (sw.field_73012_v.nextDouble() - 0.5) * 0.08, 1.0);
                    }
                });
                try { Thread.sleep(120); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /**
     * Lifts the player, then fans eight parabolic arcs in a full circle around them.
     */
    private void spawnCatloveShower(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Adds 0.5 to the current vertical velocity and keeps the horizontal velocity as it is.
        sw.func_73046_m().execute(() -> {
            player.func_213317_d(player.func_213322_ci().func_72441_c(0, 0.5, 0));
            player.field_70133_I = true;
        });

        // Arcing slashes fanning out around the player
        new Thread(() -> {
            // Eight slashes 70 ms apart take about 0.56 s.
            final int slashes = 8;
            final double arcLength = 7.0;

            // The func_70089_S() check can stop the fan before all eight directions appear.
            for (int s = 0; s < slashes && player.func_70089_S(); s++) {
                final int arc = s;
                sw.func_73046_m().execute(() -> {
                    // Eight steps of 45 degrees cover the full circle, from 0 to 315 degrees.
                    double arcAngle = (arc * (Math.PI / 4.0)); // 45-degree increments
                    int pts = 35;
                    for (int p = 0; p < pts; p++) {
                        double t = (double) p / pts;
                        // Parabolic arc trajectory
                        double dist = t * arcLength;
                        // Equals 16*t*(1-t): zero at t = 0 and peaking at 4.0 at t = 0.5. Example:
                        // p = 17 gives t ≈ 0.486 and height ≈ 4.00, so oy ≈ 5.0.
                        double height = 4.0 * t * (1 - t) * 4.0; // parabola
                        double ox = dist * Math.cos(arcAngle);
                        double oz = dist * Math.sin(arcAngle);
                        double oy = height + 1.0;
                        // Each arc is drawn whole in one task, and its particles are given a
                        // downward -0.18 vertical velocity.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, Math.cos(arcAngle) * 0.12, -0.18, Math.sin(arcAngle) * 0.12, 1.0);
                    }
                });
                try { Thread.sleep(70); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSwayingLoveWildclaw(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // The 60-tick effect is queued before the thread starts.
        sw.func_73046_m().execute(() ->
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 60, 2, false, false)));

        // Captured once, so the swipes advance along the cast-time look direction even if the
        // player turns.
        Vector3d look = player.func_70676_i(1.0F);
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        // Rapid multi-directional wildclaw swipes
        new Thread(() -> {
            // 60 frames 20 ms apart run about 1.2 s, the longest-running form in this class apart
            // from the sixth.
            final int ticks = 60;
            final int claws = 3; // left, center, right
            final double range = 8.0;

            // The func_70089_S() check can stop the swipes early.
            for (int t = 0; t < ticks && player.func_70089_S(); t++) {
                final int tick = t;
                sw.func_73046_m().execute(() -> {
                    // progress reaches at most 59/60, so claws advance to about 7.87 of the 8.0
                    // range.
                    double progress = tick / (double) ticks;
                    for (int c = 0; c < claws; c++) {
                        // Computed from c = 0, 1, 2, spacing the three claws 0.8 apart.
                        double clawOffset = (c - 1) * 0.8; // -0.8, 0, +0.8
                        // Adding c radians offsets each claw's phase, so the three claws do not
                        // swing in step; three full swings run over the whole cast.
                        double swipe = Math.sin(progress * Math.PI * 6 + c) * 3.5; // fast swipe oscillation
                        double ox = look.field_72450_a * progress * range + perpX * (swipe + clawOffset);
                        double oz = look.field_72449_c * progress * range + perpZ * (swipe + clawOffset);
                        // Four full bounces between heights 0.5 and 2.5 over the cast.
                        double oy = Math.abs(Math.sin(progress * Math.PI * 8)) * 2.0 + 0.5;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, look.field_72450_a * 0.2 + perpX * Math.cos(progress * Math.PI * 6 + c) * 0.1, 0.04, look.field_72449_c * 0.2 + perpZ * Math.cos(progress * Math.PI * 6 + c) * 0.1, 1.0);
                        // Every fourth frame adds three marks per claw, nine extra particles.
                        if (tick % 4 == 0) {
                            // Three parallel claw marks across the swipe
                            for (int mark = 0; mark < 3; mark++) {
                                // Marks sit 0.4 apart across the sideways axis, centered on the
                                // claw point.
                                double markOffset = (mark - 1) * 0.4;
                                sw.func_195598_a(ParticleTypes.field_197614_g,
                                    player.func_226277_ct_() + ox + perpX * markOffset, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz + perpZ * markOffset,
                                    0, 0, 0, 0, 1.0);
                            }
                        }
                    }
                });
                // An interrupt ends only the current sleep.
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnCatLeggedWindsOfLove(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Both 80-tick effects are queued up front, with amplifiers 3 and 2.
        sw.func_73046_m().execute(() -> {
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 80, 3, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76430_j, 80, 2, false, false));
        });

        // Dense spiral of love wind in all directions around player
        new Thread(() -> {
            // 80 frames 18 ms apart run about 1.44 s.
            final int ticks = 80;
            final int spirals = 12;
            final double maxRadius = 9.0;

            // The func_70089_S() check can stop the spiral early.
            for (int t = 0; t < ticks && player.func_70089_S(); t++) {
                final int tick = t;
                sw.func_73046_m().execute(() -> {
                    // progress reaches 79/80 = 0.9875 on the last frame.
                    double progress = tick / (double) ticks;
                    for (int s = 0; s < spirals; s++) {
                        double baseAngle = s * (2 * Math.PI / spirals);
                        // 12 arms start 30 degrees apart, and progress*4*PI spins all of them
                        // almost two full turns over the cast.
                        double spiralAngle = baseAngle + progress * Math.PI * 4; // spinning
                        // Radius grows linearly from 3.0; on the last frame it is 3.0 + 0.9875*6.0
                        // = 8.925.
                        double r = 3.0 + progress * (maxRadius - 3.0);
                        double ox = r * Math.cos(spiralAngle);
                        double oz = r * Math.sin(spiralAngle);
                        // Height climbs to about 3.0 over the cast, with a ripple of ±0.8 that
                        // repeats three times per turn.
                        double oy = progress * 3.0 + Math.sin(spiralAngle * 3) * 0.8;
                        // (-sin, cos) is tangent to the circle, so particles move along the spiral
                        // instead of outward, while also rising at 0.15.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, -Math.sin(spiralAngle) * 0.25, 0.15, Math.cos(spiralAngle) * 0.25, 1.0);
                        // Arms 0, 3, 6 and 9 carry the secondary particle, four of the twelve.
                        if (s % 3 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197624_q,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, 0, 0.08, 0, 1.0);
                        }
                    }
                });
                // An interrupt ends only the current sleep; the spiral keeps running.
                try { Thread.sleep(18); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /**
     * Returns null without throwing when no level is set.
     */
    public LoveLevel getLevel() { return this.level; }
    /**
     * The cast throws ClassCastException for a constant from another enum; threads already running
     * keep their pattern.
     */
    @Override public void setLevel(Enum<?> nextLevel) { this.level = (LoveLevel) nextLevel; }
    /**
     * Returns -1 when no level is set; otherwise the constant's position in LoveLevel.
     */
    @Override public int getCurrentLevelIndex() { return this.level != null ? this.level.ordinal() : -1; }
}
