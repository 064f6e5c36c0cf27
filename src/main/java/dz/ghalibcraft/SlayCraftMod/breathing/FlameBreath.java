/*
 * Plays one of six particle animations chosen by the current FlameLevel and reports a radius for
 * that form. spawnParticles dispatches on the level. Each animation returns at once when
 * world.func_201670_d() is true; otherwise it treats the world as a ServerWorld and starts a
 * worker thread that sleeps between frames and queues every frame on sw.func_73046_m(). Frames
 * read the player's position when they run, so the effect follows the player, and every frame loop
 * ends early once player.func_70089_S() returns false. The level is the only mutable state:
 * setLevel replaces it, and the spawn and radius switches read it at call time.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.FlameLevel;
import dz.ghalibcraft.SlayCraftMod.particles.FireParticle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class FlameBreath extends Breath<BasicParticleType> {

    /**
     * Current form. If it is null, the switches in spawnParticles and getRadius throw
     * NullPointerException, while getCurrentLevelIndex returns -1.
     */
    private FlameLevel level;
    /**
     * Holds the same type the constructor passes to super; every custom-particle call below reads
     * this field.
     */
    private final BasicParticleType particleType = FireParticle.FIRE_PARTICLE_TYPE;

    public FlameBreath(FlameLevel level) {
        super(FireParticle.FIRE_PARTICLE_TYPE);
        this.level = level;
    }

    @Override
    public FlameLevel[] getLevels() {
        // values() returns a fresh array of every FlameLevel constant on each call, so callers can
        // change it without affecting the enum.
        return FlameLevel.values();
    }

    @Override
    public String getBreathName() {
        return "Flame Breath";
    }

    /**
     * Any constant not listed here falls through, so the call returns without spawning anything or
     * starting a thread.
     */
    public void spawnParticles(World world, PlayerEntity player) {
        switch (this.level) {
            case FIRST_FORM:
                spawnUnknowingFire(world, player);
                break;
            case SECOND_FORM:
                spawnRisingScorchingSun(world, player);
                break;
            case THIRD_FORM:
                spawnBlazingUniverse(world, player);
                break;
            case FOURTH_FORM:
                spawnBloomingFlameUndulation(world, player);
                break;
            case FIFTH_FORM:
                spawnFlameTiger(world, player);
                break;
            case NINTH_FORM:
                spawnRengoku(world, player);
                break;
        }
    }

    @Override
    public double getRadius() {
        // THIRD_FORM and FOURTH_FORM share 4.0, and any constant not listed falls back to the
        // first form's 2.0.
        switch (level) {
            case FIRST_FORM:
                return 2.0;
            case SECOND_FORM:
                return 3.0;
            case THIRD_FORM:
                return 4.0;
            case FOURTH_FORM:
                return 4.0;
            case FIFTH_FORM:
                return 5.0;
            case NINTH_FORM:
                return 6.0;
            default:
                return 2.0;
        }
    }

    private void spawnUnknowingFire(World world, PlayerEntity player) {
        // Past this check the cast below needs the world to be a ServerWorld, otherwise it throws
        // ClassCastException.
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        // The look vector is read only once here, so the thrust keeps the direction it had at cast
        // time even if the player turns; only its start point follows the player each frame.
        Vector3d look = player.func_70676_i(1.0f);
        int duration = 22;

        // A worker thread paces the animation; each frame is spawned on the server thread.
        new Thread(() -> {
            // Up to 22 frames about 25 ms apart, roughly 0.55 s in total plus server scheduling
            // delay; frames not yet queued are dropped once player.func_70089_S() is false.
            for (int i = 0; i < duration && player.func_70089_S(); i++) {
                // Copies the counter into an effectively final local so the queued lambda sees
                // this frame's index rather than a later one.
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // At s = 11, t = 0.5, so the flame sits 1.75 blocks along the look vector and
                    // the arc peaks at sin(π/2) × 0.7 = 0.7 above the base height of 1.0.
                    double t = (double) s / duration;
                    double dist = t * 3.5;
                    double arc = Math.sin(t * Math.PI) * 0.7;

                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + look.field_72450_a * dist,
                            player.func_226278_cu_() + 1.0 + arc,
                            player.func_226281_cx_() + look.field_72449_c * dist,
                            0,
                            look.field_72450_a * 0.3,
                            0.06,
                            look.field_72449_c * 0.3,
                            1.0);

                    // Each offset from sw.field_73012_v.nextDouble() shifts this particle by up to
                    // ±0.25 horizontally and up to 0.3 upward, which scatters it around the main
                    // line.
                    sw.func_195598_a(ParticleTypes.field_197631_x,
                            player.func_226277_ct_() + look.field_72450_a * dist + (sw.field_73012_v.nextDouble() - 0.5) * 0.5,
                            player.func_226278_cu_() + 1.0 + arc + sw.field_73012_v.nextDouble() * 0.3,
                            player.func_226281_cx_() + look.field_72449_c * dist + (sw.field_73012_v.nextDouble() - 0.5) * 0.5,
                            0,
                            look.field_72450_a * 0.2,
                            0.1,
                            look.field_72449_c * 0.2,
                            1.0);

                    // True for s = 18 through 21, the last four frames, adding a three-count burst
                    // at the tip of the thrust.
                    if (s >= duration - 4) {
                        sw.func_195598_a(ParticleTypes.field_197614_g,
                                player.func_226277_ct_() + look.field_72450_a * dist,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * dist,
                                3, 0.3, 0.3, 0.3, 0.15);
                    }
                });

                try { Thread.sleep(25); } catch (InterruptedException e) {}
            }
        }).start();
    }

    private void spawnRisingScorchingSun(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        // 40 frames at 38 ms spacing, about 1.5 s of animation.
        int duration = 40;

        // This task is queued before the worker thread starts, so the (0, 1.5, 0) vector given to
        // func_213317_d and the field_70133_I flag are submitted ahead of every frame.
        sw.func_73046_m().execute(() -> {
            player.func_213317_d(new Vector3d(0, 1.5, 0));
            player.field_70133_I = true;
        });

        new Thread(() -> {
            for (int step = 0; step < duration && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / duration;
                    // At s = 20, t = 0.5 gives a radius of 2.25, a height of 1.75 and a rotation
                    // of 2π. Over the run the ring widens from 1.0 toward 3.5, climbs from 0.5
                    // toward 3.0 and turns twice.
                    double radius = 1.0 + t * 2.5;
                    double yOff = 0.5 + t * 2.5;
                    double base = t * Math.PI * 4;
                    int pts = 10;

                    for (int i = 0; i < pts; i++) {
                        // Ten points 36° apart, all shifted by the shared rotation base.
                        double angle = base + (Math.PI * 2 * i / pts);
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);

                        // The outward velocity scales with the offset, so as the ring grows its
                        // points spread faster.
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, ox * 0.08, 0.18, oz * 0.08, 1.0);

                        sw.func_195598_a(ParticleTypes.field_197631_x,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, ox * 0.05, 0.22, oz * 0.05, 1.0);
                    }
                });

                try { Thread.sleep(38); } catch (InterruptedException e) {}
            }
        }).start();
    }

    private void spawnBlazingUniverse(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        int duration = 45;

        new Thread(() -> {
            for (int step = 0; step < duration && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / duration;
                    // The inner ring grows from 0 to just under 4.5 and turns 1.5 times; the outer
                    // ring's angle runs the opposite way and turns 1.25 times.
                    double r1 = t * 4.5;
                    double a1 = t * Math.PI * 3;
                    double a2 = -t * Math.PI * 2.5;
                    int pts = 8;

                    for (int i = 0; i < pts; i++) {
                        double ang1 = a1 + (Math.PI * 2 * i / pts);
                        double ox1 = r1 * Math.cos(ang1);
                        double oz1 = r1 * Math.sin(ang1);

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox1,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + oz1,
                                0, ox1 * 0.1, 0.06, oz1 * 0.1, 1.0);

                        // Sits at 80% of the ring radius with a random extra height up to 0.4 and
                        // only upward motion.
                        sw.func_195598_a(ParticleTypes.field_197631_x,
                                player.func_226277_ct_() + ox1 * 0.8,
                                player.func_226278_cu_() + 1.0 + sw.field_73012_v.nextDouble() * 0.4,
                                player.func_226281_cx_() + oz1 * 0.8,
                                0, 0, 0.18, 0, 1.0);
                    }

                    // First true at s = 14, since 14/45 ≈ 0.31. From there r2 grows from about
                    // 0.05 to about 2.9 at s = 44.
                    if (t > 0.3) {
                        double r2 = (t - 0.3) / 0.7 * 3.0;
                        for (int i = 0; i < pts; i++) {
                            double ang2 = a2 + (Math.PI * 2 * i / pts);
                            double ox2 = r2 * Math.cos(ang2);
                            double oz2 = r2 * Math.sin(ang2);

                            sw.func_195598_a(particleType,
                                    player.func_226277_ct_() + ox2,
                                    player.func_226278_cu_() + 1.6,
                                    player.func_226281_cx_() + oz2,
                                    0, ox2 * 0.08, 0.08, oz2 * 0.08, 1.0);
                        }
                    }
                });

                try { Thread.sleep(32); } catch (InterruptedException e) {}
            }

            // Runs once after the loop, whichever way it ended, including when
            // player.func_70089_S() stopped it early.
            sw.func_73046_m().execute(() ->
                    sw.func_195598_a(ParticleTypes.field_197627_t,
                            player.func_226277_ct_(),
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_(),
                            1, 0.4, 0.3, 0.4, 0.1)
            );
        }).start();
    }

    private void spawnBloomingFlameUndulation(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        int duration = 40;

        new Thread(() -> {
            for (int step = 0; step < duration && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / duration;

                    // Three waves offset by a third of a turn in phase and by 0.8 in radius. At t
                    // = 0 their radii are 1.5, 2.3 and 3.1, and each rises and falls between
                    // heights 0.5 and 1.7 as |sin(phase)| changes.
                    for (int w = 0; w < 3; w++) {
                        double phase = t * Math.PI * 4 - w * (Math.PI * 2 / 3);
                        double radius = 1.5 + t * 3.0 + w * 0.8;
                        double yOff = 0.5 + Math.abs(Math.sin(phase)) * 1.2;
                        int pts = 12;

                        for (int i = 0; i < pts; i++) {
                            // The angle has no time term, so each wave's points keep their
                            // directions and only move outward.
                            double angle = Math.PI * 2 * i / pts;
                            double ox = radius * Math.cos(angle);
                            double oz = radius * Math.sin(angle);

                            sw.func_195598_a(particleType,
                                    player.func_226277_ct_() + ox,
                                    player.func_226278_cu_() + yOff,
                                    player.func_226281_cx_() + oz,
                                    0, ox * 0.05, Math.sin(phase) * 0.12, oz * 0.05, 1.0);
                        }

                        // On every fifth step (s = 0, 5, …, 35, eight times), each wave adds a
                        // two-count burst at one diagonal spot, offset (0.7r, 0.7r), rather than
                        // around the ring.
                        if (s % 5 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197631_x,
                                    player.func_226277_ct_() + radius * 0.7,
                                    player.func_226278_cu_() + yOff,
                                    player.func_226281_cx_() + radius * 0.7,
                                    2, 0.3, 0.2, 0.3, 0.1);
                        }
                    }
                });

                try { Thread.sleep(35); } catch (InterruptedException e) {}
            }
        }).start();
    }

    private void spawnFlameTiger(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0f);
        int duration = 35;

        new Thread(() -> {
            for (int step = 0; step < duration && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / duration;
                    // The ring widens from 1.0 to about 5.4 at s = 34, and its height arcs from
                    // 1.0 up to 2.0 at mid-run. Its center slides forward along the fixed look
                    // vector, up to about 2.4 blocks.
                    double radius = 1.0 + t * 4.5;
                    double yOff = 1.0 + Math.sin(t * Math.PI) * 1.0;
                    double fwdX = look.field_72450_a * t * 2.5;
                    double fwdZ = look.field_72449_c * t * 2.5;
                    int pts = 14;

                    for (int i = 0; i < pts; i++) {
                        double angle = Math.PI * 2 * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);

                        // Each point's velocity adds a forward push of 0.2 along the look vector
                        // to an outward push of 0.12 times its offset.
                        double velX = look.field_72450_a * 0.2 + ox * 0.12;
                        double velZ = look.field_72449_c * 0.2 + oz * 0.12;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox + fwdX,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz + fwdZ,
                                0, velX, 0.1, velZ, 1.0);

                        // Points 0, 3, 6, 9 and 12, five of the fourteen, also get the second
                        // particle.
                        if (i % 3 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197631_x,
                                    player.func_226277_ct_() + ox + fwdX,
                                    player.func_226278_cu_() + yOff + 0.3,
                                    player.func_226281_cx_() + oz + fwdZ,
                                    0, velX * 0.6, 0.22, velZ * 0.6, 1.0);
                        }
                    }

                    // Runs only at s = 30, five frames before the end, with both bursts placed 2.5
                    // blocks along the look vector; it never runs if the loop stops before that
                    // step.
                    if (s == duration - 5) {
                        sw.func_195598_a(ParticleTypes.field_197627_t,
                                player.func_226277_ct_() + look.field_72450_a * 2.5,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * 2.5,
                                1, 0.5, 0.3, 0.5, 0.1);

                        sw.func_195598_a(ParticleTypes.field_197614_g,
                                player.func_226277_ct_() + look.field_72450_a * 2.5,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * 2.5,
                                8, 1.0, 0.5, 1.0, 0.2);
                    }
                });

                try { Thread.sleep(38); } catch (InterruptedException e) {}
            }
        }).start();
    }

    private void spawnRengoku(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;

        ServerWorld sw = (ServerWorld) world;
        int duration = 35;

        new Thread(() -> {
            for (int step = 0; step < duration && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / duration;
                    // Four arms 90° apart make three full turns (6π). They spiral out from radius
                    // 0.5 to about 5.8 and rise from 0.5 to about 2.9 by s = 34.
                    double base = t * Math.PI * 6;
                    int arms = 4;

                    for (int arm = 0; arm < arms; arm++) {
                        double angle = base + (Math.PI * 2 * arm / arms);
                        double radius = 0.5 + t * 5.5;
                        double yOff = 0.5 + t * 2.5;

                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);

                        // (-sin, cos) is perpendicular to the offset direction (cos, sin), so each
                        // particle moves along its arm's circle at speed 0.3.
                        double velX = -Math.sin(angle) * 0.3;
                        double velZ = Math.cos(angle) * 0.3;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, velX, 0.15, velZ, 1.0);

                        sw.func_195598_a(ParticleTypes.field_197631_x,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, velX * 0.5, 0.22, velZ * 0.5, 1.0);
                    }
                });

                try { Thread.sleep(35); } catch (InterruptedException e) {}
            }

            // After the spiral, five rings go out 120 ms apart with radii 2.0, 3.3, 4.6, 5.9 and
            // 7.2; the player.func_70089_S() check can stop this sequence early too.
            for (int ring = 0; ring < 5 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    double radius = 2.0 + r * 1.3;
                    int count = 32;

                    // 32 points per ring, 11.25° apart, each thrown outward in proportion to the
                    // radius and also upward.
                    for (int i = 0; i < count; i++) {
                        double angle = Math.PI * 2 * i / count;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + oz,
                                0, ox * 0.28, 0.45, oz * 0.28, 1.0);

                        sw.func_195598_a(ParticleTypes.field_197631_x,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + oz,
                                0, ox * 0.22, 0.35, oz * 0.22, 1.0);
                    }

                    // Only the fifth and widest ring (r = 4) adds the single centered particle, so
                    // it never appears if the rings stop early.
                    if (r == 4) {
                        sw.func_195598_a(ParticleTypes.field_197626_s,
                                player.func_226277_ct_(),
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_(),
                                1, 0, 0, 0, 0.1);
                    }
                });

                try { Thread.sleep(120); } catch (InterruptedException e) {}
            }
        }).start();
    }

    public FlameLevel getLevel() { return this.level; }
    /**
     * Throws ClassCastException for any enum that is not a FlameLevel. The new level applies from
     * the next spawnParticles or getRadius call; animations already running are unaffected because
     * they never read it.
     */
    @Override
    public void setLevel(Enum<?> nextLevel) { this.level = (FlameLevel) nextLevel; }
    /**
     * Returns the level's position among the FlameLevel constants, or -1 when no level is set.
     */
    @Override
    public int getCurrentLevelIndex() { return level != null ? level.ordinal() : -1; }
}
