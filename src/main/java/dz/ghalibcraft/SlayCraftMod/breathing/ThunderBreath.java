/*
 * Maps a ThunderLevel to an effect radius and to one of eight particle routines, and spawns those
 * particles around a player. spawnParticles picks the routine from the current level. Each routine
 * returns at once when world.func_201670_d() is true; otherwise it casts the world to ServerWorld
 * and starts a Thread that runs a fixed number of steps with sleeps between them. Each step's
 * particle work is handed to sw.func_73046_m().execute, and the loop stops early once
 * player.func_70089_S() returns false. The first, seventh and eighth forms also queue a one-off
 * player update before their thread starts, and setLevel changes which form later calls use.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.ThunderLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Extends Breath with BasicParticleType as its type argument; level is the only mutable state, and
 * getRadius, getCurrentLevelIndex and spawnParticles all read it at call time.
 */
public class ThunderBreath extends Breath<BasicParticleType> {


    /**
     * May hold null if the constructor or setLevel receives null; getCurrentLevelIndex handles
     * that, but the switches in getRadius and spawnParticles throw NullPointerException on a null
     * enum.
     */
    private ThunderLevel level;
    /**
     * Holds the same particle that the constructor passes to super; every spawn routine uses this
     * field for its main sparks and vanilla ParticleTypes for the extras.
     */
    private final BasicParticleType particleType = BreatheParticles.THUNDER_PARTICLE;

    public ThunderBreath(ThunderLevel level) {
        super(BreatheParticles.THUNDER_PARTICLE);
        this.level = level;
    }

    @Override
    public ThunderLevel[] getLevels() {
        // values() returns the constants in declaration order, so each position in this array
        // equals the ordinal() that getCurrentLevelIndex reports.
        return ThunderLevel.values();
    }

    @Override
    public double getRadius() {
        // The radius is fixed per form and does not follow from the particle shapes below; for
        // example, SEVENTH_FORM returns 10.0, the widest value, and SECOND_FORM returns 4.0.
        switch (level) {
            case FIRST_FORM: return 8.0;
            case SECOND_FORM: return 4.0;
            case THIRD_FORM: return 5.5;
            case FOURTH_FORM: return 7.0;
            case FIFTH_FORM: return 4.5;
            case SIXTH_FORM: return 6.0;
            case SEVENTH_FORM: return 10.0;
            case EIGHTH_FORM: return 8.0;
            // Used for any ThunderLevel constant not listed above.
            default: return 3.0;
        }
    }

    @Override
    public String getBreathName() {
        return "Thunder Breath";
    }

    @Override
    public int getCurrentLevelIndex() {
        // Returns -1 rather than throwing when no level is set, so callers can detect the unset
        // state.
        return level != null ? level.ordinal() : -1;
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // The case order does not matter because each case breaks; a constant with no case spawns
        // nothing.
        switch (level) {
            case FIRST_FORM:  spawnThunderclapAndFlash(world, player); break;
            case EIGHTH_FORM: spawnThunderclapEightfold(world, player); break;
            case SECOND_FORM: spawnRiceSpirit(world, player); break;
            case THIRD_FORM:  spawnThunderSwarm(world, player); break;
            case FOURTH_FORM: spawnDistantThunder(world, player); break;
            case FIFTH_FORM:  spawnHeatLightning(world, player); break;
            case SIXTH_FORM:  spawnRumbleAndFlash(world, player); break;
            case SEVENTH_FORM: spawnFlamingThunderGod(world, player); break;
            default: break;
        }
    }

    // ── 1st Form: Thunderclap & Flash ─────────────────────────────────────────
    // Player dashes forward, leaving a zigzag spark trail

    private void spawnThunderclapAndFlash(World world, PlayerEntity player) {
        // This guard must come before the ServerWorld cast on the next line, since the cast throws
        // ClassCastException for any other World.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The look vector is captured once, so the trail keeps the starting direction even if the
        // player turns during the 18 steps, while positions are re-read from the player on every
        // step.
        Vector3d look = player.func_70676_i(1.0F);

        // The motion and buff are queued before the particle thread starts, so they are submitted
        // ahead of the first trail step.
        sw.func_73046_m().execute(() -> {
            player.func_213317_d(look.func_186678_a(3.0));
            player.field_70133_I = true;
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 20, 5, false, false));
        });

        // 18 steps with 20 ms sleeps pace the trail over roughly 360 ms plus scheduling time; an
        // interrupt only cuts a sleep short and does not end the loop.
        new Thread(() -> {
            for (int i = 0; i < 18; i++) {
                if (!player.func_70089_S()) break;
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // t runs from 0 to 17/18, so sparks are placed up to about 2.83 units behind
                    // the player along the captured look direction; at s = 9, t = 0.5 and the
                    // offset is 1.5.
                    double t = (double) s / 18;
                    // zigX alternates +0.5 on even steps and -0.5 on odd ones, which shifts only x
                    // and produces the zigzag.
                    double zigX = (s % 2 == 0 ? 1 : -1) * 0.5;

                    // Zigzag sparks along the dash path
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() - look.field_72450_a * t * 3.0 + zigX,
                            player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 2.0,
                            player.func_226281_cx_() - look.field_72449_c * t * 3.0,
                            0, zigX * 0.1, 0.3, 0.0, 1.0);

                    // Secondary burst along the path
                    sw.func_195598_a(ParticleTypes.field_197614_g,
                            player.func_226277_ct_() - look.field_72450_a * t * 3.0,
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() - look.field_72449_c * t * 3.0,
                            2, 0.3, 0.5, 0.3, 0.2);
                    // Burst at the starting point
                    if (s == 0) sw.func_195598_a(ParticleTypes.field_197627_t,
                            player.func_226277_ct_(), player.func_226278_cu_() + 0.5, player.func_226281_cx_(),
                            1, 0.2, 0.1, 0.2, 0.05);
                });
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 2nd Form: Rice Spirit ─────────────────────────────────────────────────
    // Five wide horizontal arcs around the player

    private void spawnRiceSpirit(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int slash = 0; slash < 5; slash++) {
                if (!player.func_70089_S()) break;
                final int sl = slash;
                sw.func_73046_m().execute(() -> {
                    // Each slash starts 72 degrees (π/2.5) after the previous one, so the five
                    // slashes begin at evenly spaced angles around the full circle.
                    double baseAngle = sl * (Math.PI / 2.5);
                    int pts = 14;
                    for (int i = 0; i < pts; i++) {
                        // 14 points stepping 0.1 rad make each arc span 1.3 rad (about 74 degrees)
                        // on a radius of 3.2, with velocity pointing outward along the same angle.
                        double angle = baseAngle + (i * 0.1);
                        double ox = Math.cos(angle) * 3.2;
                        double oz = Math.sin(angle) * 3.2;
                        double velX = Math.cos(angle) * 0.3;
                        double velZ = Math.sin(angle) * 0.3;

                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                0, velX, 0.05, velZ, 1.0);
                        // Adds a secondary burst at i = 0, 3, 6, 9 and 12, which is five per
                        // slash.
                        if (i % 3 == 0)
                            sw.func_195598_a(ParticleTypes.field_197614_g, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                    1, 0.2, 0.2, 0.2, 0.1);
                    }
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 3rd Form: Thunder Swarm ───────────────────────────────────────────────
    // Three-armed spiral of sparks rising upward

    private void spawnThunderSwarm(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int step = 0; step < 50; step++) {
                if (!player.func_70089_S()) break;
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // t = s/50, so over the run the base angle advances 2.5 full turns (5π) and
                    // the height rises from 0 to 3.92.
                    double t = (double) s / 50;
                    double base = t * Math.PI * 5.0;
                    // The radius shrinks linearly from 4.0 and wobbles by ±1.5; at t = 0 it is
                    // 4.0, and at t = 0.5 it is 3.0 + sin(1.5π)·1.5 = 1.5.
                    double radius = 4.0 * (1.0 - t * 0.5) + Math.sin(t * Math.PI * 3.0) * 1.5;
                    double yOff = t * 4.0;
                    int arms = 3;
                    for (int arm = 0; arm < arms; arm++) {
                        double angle = base + arm * Math.PI * 2.0 / arms;
                        double ox = Math.cos(angle) * radius;
                        double oz = Math.sin(angle) * radius;
                        // (-sin, cos) is the tangent of the circle, so the sparks drift around the
                        // spiral rather than outward.
                        double velX = -Math.sin(angle) * 0.25;
                        double velZ = Math.cos(angle) * 0.25;

                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.5 + yOff, player.func_226281_cx_() + oz,
                                0, velX, 0.2, velZ, 1.0);
                        // Adds bursts only on every fifth step, which is 10 of the 50 steps.
                        if (s % 5 == 0)
                            sw.func_195598_a(ParticleTypes.field_197614_g, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.5 + yOff, player.func_226281_cx_() + oz,
                                    1, 0.2, 0.1, 0.2, 0.1);
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 4th Form: Distant Thunder ─────────────────────────────────────────────
    // Fan of sparks widening as it travels ahead of the player

    private void spawnDistantThunder(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0F);
        // Rotates the horizontal look direction by 90 degrees to get the sideways axis of the fan;
        // the y part of look is ignored throughout.
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        new Thread(() -> {
            for (int step = 0; step < 25; step++) {
                if (!player.func_70089_S()) break;
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / 25;
                    // Both the distance ahead and the fan width grow with t; at s = 20, t = 0.8
                    // gives 8.0 ahead with a width of 3.6, so the points span ±1.8 sideways.
                    double dist = t * 10.0;
                    double fanWidth = t * 4.5;
                    int pts = 10;
                    for (int i = 0; i < pts; i++) {
                        // Spreads the 10 points evenly from -0.5 (i = 0) to +0.5 (i = 9), which is
                        // why the divisor is pts - 1.
                        double spreadFactor = ((double) i / (pts - 1)) - 0.5;
                        double ox = look.field_72450_a * dist + perpX * spreadFactor * fanWidth;
                        double oz = look.field_72449_c * dist + perpZ * spreadFactor * fanWidth;

                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                0, look.field_72450_a * 0.4, 0.05, look.field_72449_c * 0.4, 1.0);
                    }
                    // A burst on the centre line every fourth step, so at steps 0, 4, 8, 12, 16,
                    // 20 and 24.
                    if (s % 4 == 0)
                        sw.func_195598_a(ParticleTypes.field_197614_g, player.func_226277_ct_() + look.field_72450_a * dist, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + look.field_72449_c * dist,
                                2, 0.5, 0.2, 0.5, 0.1);
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 5th Form: Heat Lightning ──────────────────────────────────────────────
    // Three pulses of six vertical bolts around the player

    private void spawnHeatLightning(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int wave = 0; wave < 3; wave++) {
                if (!player.func_70089_S()) break;
                // No step index is captured because every wave is identical apart from its random
                // values.
                sw.func_73046_m().execute(() -> {
                    int boltCount = 6;
                    for (int b = 0; b < boltCount; b++) {
                        double angle = b * (Math.PI * 2.0 / boltCount);
                        // Each bolt sits 60 degrees from its neighbours at a random distance from
                        // 2.5 up to but not including 5.0, redrawn every wave.
                        double radius = 2.5 + sw.field_73012_v.nextDouble() * 2.5;
                        double ox = Math.cos(angle) * radius;
                        double oz = Math.sin(angle) * radius;

                        // Jittered vertical bolt
                        for (int seg = 0; seg < 5; seg++) {
                            // One jitter value in [-0.15, 0.15) is added to both x and z, so each
                            // segment shifts diagonally; the five segments stand at heights 0 to
                            // 2.0 in steps of 0.5.
                            double jitter = (sw.field_73012_v.nextDouble() - 0.5) * 0.3;
                            sw.func_195598_a(particleType, 
                                    player.func_226277_ct_() + ox + jitter, player.func_226278_cu_() + seg * 0.5, player.func_226281_cx_() + oz + jitter,
                                    0, 0, 0.15, 0, 1.0);
                        }
                        sw.func_195598_a(ParticleTypes.field_197614_g,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + 0.3, player.func_226281_cx_() + oz,
                                3, 0.3, 0.1, 0.3, 0.15);
                    }
                });
                // Three waves 200 ms apart give the pulsing effect.
                try { Thread.sleep(200); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 6th Form: Rumble & Flash ──────────────────────────────────────────────
    // Shockwaves radiating outward in eight directions

    private void spawnRumbleAndFlash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            int steps = 22;
            for (int step = 0; step < steps; step++) {
                if (!player.func_70089_S()) break;
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // steps is effectively final, so the lambda can read it; t reaches 21/22,
                    // about 0.955, on the last step.
                    double t = (double) s / steps;
                    for (int dir = 0; dir < 8; dir++) {
                        double angle = dir * (Math.PI / 4.0);
                        // The wave front moves out to t·6, about 5.73 on the last step, along
                        // eight directions 45 degrees apart.
                        double dist = t * 6.0;
                        double ox = Math.cos(angle) * dist;
                        double oz = Math.sin(angle) * dist;
                        double velX = Math.cos(angle) * 0.35;
                        double velZ = Math.sin(angle) * 0.35;

                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                0, velX, 0.1, velZ, 1.0);
                        // Bursts appear at steps 0, 4, 8, 12, 16 and 20.
                        if (s % 4 == 0)
                            sw.func_195598_a(ParticleTypes.field_197614_g, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                    1, 0.2, 0.2, 0.2, 0.1);
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 7th Form: Flaming Thunder God ─────────────────────────────────────────
    // Buffs the player, then five expanding rings ending in a central blast

    private void spawnFlamingThunderGod(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // All three EffectInstance buffs share a duration argument of 60 and are queued before the
        // rings start.
        sw.func_73046_m().execute(() -> {
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 60, 10, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 60, 5, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76426_n, 60, 1, false, false));
        });

        new Thread(() -> {
            for (int ring = 0; ring < 5; ring++) {
                if (!player.func_70089_S()) break;
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Ring r has 40 + 10r points at radius 2 + 2r and height 0.5r, so rings run
                    // from 40 points at radius 2.0 to 80 points at radius 10.0 and height 2.0.
                    int pts = 40 + r * 10;
                    double radius = 2.0 + r * 2.0;
                    double h = r * 0.5;
                    for (int i = 0; i < pts; i++) {
                        double angle = (2 * Math.PI * i) / pts;
                        double ox = Math.cos(angle) * radius;
                        double oz = Math.sin(angle) * radius;
                        // The velocity scales with the offset, so outer rings push outward faster;
                        // on the last ring the horizontal speed reaches 2.0.
                        double velX = ox * 0.2;
                        double velZ = oz * 0.2;

                        // Spark ring
                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + h, player.func_226281_cx_() + oz,
                                0, velX, 0.30, velZ, 1.0);
                        
                        // Flame ring rising alongside the sparks
                        sw.func_195598_a(ParticleTypes.field_197631_x, player.func_226277_ct_() + ox, player.func_226278_cu_() + h, player.func_226281_cx_() + oz,
                                0, velX * 0.5, 0.35, velZ * 0.5, 1.0);
                    }
                    // The centre blast appears only on the fifth ring, so it is skipped if the
                    // loop breaks early.
                    if (r == 4) {
                        // Blast at the center on the last ring
                        sw.func_195598_a(ParticleTypes.field_197626_s, player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                                1, 0.0, 0.0, 0.0, 0.1);
                        sw.func_195598_a(ParticleTypes.field_197614_g, player.func_226277_ct_(), player.func_226278_cu_() + 1.5, player.func_226281_cx_(),
                                15, 4.0, 1.0, 4.0, 0.3);
                    }
                });
                try { Thread.sleep(140); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 8th Form: Thunderclap & Eightfold ────────────────────────────────────
    // Dash forward with eight strikes along the look direction

    private void spawnThunderclapEightfold(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // Captured once, like the first form: both the dash and all eight strike positions follow
        // the direction at the moment of the call.
        Vector3d look = player.func_70676_i(1.0F);

        sw.func_73046_m().execute(() -> {
            // The look vector is scaled by 4.0 here, compared with 3.0 in the first form, and the
            // buff runs for 40 instead of 20.
            player.func_213317_d(look.func_186678_a(4.0));
            player.field_70133_I = true;
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 7, false, false));
        });

        new Thread(() -> {
            for (int strike = 0; strike < 8; strike++) {
                if (!player.func_70089_S()) break;
                final int st = strike;
                sw.func_73046_m().execute(() -> {
                    // Strikes step out 1.3 apart from 1.5, so the eighth lands at 1.5 + 7·1.3 =
                    // 10.6 ahead of the player's position when that step runs.
                    double dist = 1.5 + st * 1.3;
                    double cx = player.func_226277_ct_() + look.field_72450_a * dist;
                    double cy = player.func_226278_cu_() + 1.0;
                    double cz = player.func_226281_cx_() + look.field_72449_c * dist;

                    // Sparks spread sideways across the look direction
                    for (int i = 0; i < 14; i++) {
                        // spread lies in [-0.75, 0.75) and is applied along the sideways axis (-z,
                        // x), so the sparks form a line across the look direction at each strike.
                        double spread = (sw.field_73012_v.nextDouble() - 0.5) * 1.5;
                        double jX = -look.field_72449_c * spread;
                        double jZ = look.field_72450_a * spread;

                        sw.func_195598_a(particleType, cx + jX, cy + sw.field_73012_v.nextDouble() * 2.0, cz + jZ,
                                0, look.field_72450_a * 0.2, 0.40, look.field_72449_c * 0.2, 1.0);
                    }
                    sw.func_195598_a(ParticleTypes.field_197614_g, cx, cy, cz, 5, 0.5, 0.5, 0.5, 0.2);
                    // The extra burst marks only the final strike (st == 7).
                    if (st == 7) sw.func_195598_a(ParticleTypes.field_197627_t, cx, cy, cz, 1, 0.2, 0.1, 0.2, 0.05);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public ThunderLevel getLevel() { return level; }

    @Override
    public void setLevel(Enum<?> nextLevel) {
        // Passing an enum that is not a ThunderLevel throws ClassCastException, and level keeps
        // its old value.
        this.level = (ThunderLevel) nextLevel;
    }
}
