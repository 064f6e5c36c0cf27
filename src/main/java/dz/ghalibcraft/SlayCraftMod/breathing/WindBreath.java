/*
 * Gives the wind breath a radius and a particle animation, both chosen by the current WindLevel
 * held in the mutable level field. spawnParticles sends each of the eight forms to its own private
 * routine. Each routine stops at once when func_201670_d returns true; otherwise it casts the
 * world to ServerWorld and starts a new thread. That thread loops over frames, hands each frame's
 * particle calls to func_73046_m().execute as a lambda, and sleeps between frames. The fourth and
 * fifth forms also queue a one-off change to the player before their thread starts; setLevel swaps
 * the form read by every other method.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.WindLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class WindBreath extends Breath<BasicParticleType> {
    /**
     * Not final, because setLevel replaces it; every switch and getCurrentLevelIndex reads it on
     * each call.
     */
    private WindLevel level;
    /**
     * Same particle as the one passed to the superclass; all eight forms emit their main wind
     * particles with it.
     */
    private final BasicParticleType particleType = BreatheParticles.WIND_PARTICLE;

    public WindBreath(WindLevel level) {
        super(BreatheParticles.WIND_PARTICLE);
        this.level = level;
    }

    @Override
    public double getRadius() {
        // Each form has its own radius, from 4.0 for FIFTH_FORM up to 8.0 for EIGHTH_FORM; a
        // constant not listed here falls through to the default of 3.5.
        switch (level) {
            case FIRST_FORM: return 5.0;
            case SECOND_FORM: return 4.5;
            case THIRD_FORM: return 6.0;
            case FOURTH_FORM: return 5.5;
            case FIFTH_FORM: return 4.0;
            case SIXTH_FORM: return 7.0;
            case SEVENTH_FORM: return 6.5;
            case EIGHTH_FORM: return 8.0;
            default: return 3.5;
        }
    }

    @Override
    public String getBreathName() {
        return "Wind Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // With no default case, a constant not listed here spawns nothing and returns quietly.
        switch (level) {
            case FIRST_FORM: spawnDustWhirlwindCutter(world, player); break;
            case SECOND_FORM: spawnClawsPurifyingWind(world, player); break;
            case THIRD_FORM: spawnCleanStormWindTree(world, player); break;
            case FOURTH_FORM: spawnRisingDustStorm(world, player); break;
            case FIFTH_FORM: spawnColdMountainWind(world, player); break;
            case SIXTH_FORM: spawnBlackWindMountainMist(world, player); break;
            case SEVENTH_FORM: spawnGaleSuddenGusts(world, player); break;
            case EIGHTH_FORM: spawnPrimaryGaleSlash(world, player); break;
        }
    }

    // ========== FIRST FORM: Dust Whirlwind Cutter Breath ==========
    private void spawnDustWhirlwindCutter(World world, PlayerEntity player) {
        // The cast on the next line depends on this guard, so it must stay first.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Dust whirlwind cutter: tight arcs with dust trails
        new Thread(() -> {
            // Runs 50 frames 25 ms apart, about 1.25 s in all, and ends early once func_70089_S
            // returns false. Each frame is queued through execute rather than run on this worker
            // thread, which only sleeps and counts.
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 50.0;
                    double angle = s * 0.5; // Tighter spiral
                    double height = t * 4.0;
                    // The radius shrinks toward 40% and wobbles by up to 0.8. Example at s = 25: t
                    // = 0.5, so 4.0 × 0.7 + sin(1.5π) × 0.8 = 2.8 − 0.8 = 2.0, at a height of 2.0.
                    double radius = 4.0 * (1.0 - t * 0.6) + Math.sin(t * Math.PI * 3) * 0.8; // Oscillating
                    double ox = radius * Math.cos(angle);
                    double oz = radius * Math.sin(angle);
                    // (−sin, cos) is tangent to the circle at this angle, so each particle is
                    // pushed around the spiral rather than outward.
                    double velX = -Math.sin(angle) * 0.2;
                    double velZ = Math.cos(angle) * 0.2;

                    // Wind whirlwind
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + height, player.func_226281_cx_() + oz,
                            0, velX, 0.2, velZ, 1.0);

                    // Dust trails
                    if (s % 3 == 0) {
                        // Only every third frame adds dust (s = 0, 3, …, 48, 17 puffs in all), set
                        // at 80% of the radius so it trails inside the spiral.
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + ox * 0.8, player.func_226278_cu_() + height, player.func_226281_cx_() + oz * 0.8,
                                0, velX * 0.5, 0.05, velZ * 0.5, 1.0);
                    }
                });
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== SECOND FORM: Claws: Purifying Wind ==========
    private void spawnClawsPurifyingWind(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Purifying wind claws: 4 slashes, one per quarter turn
        new Thread(() -> {
            // Four claws queued 80 ms apart. Claw cl points at cl × 90°, so the four cover 0°,
            // 90°, 180° and 270° around the player.
            for (int claw = 0; claw < 4 && player.func_70089_S(); claw++) {
                final int cl = claw;
                sw.func_73046_m().execute(() -> {
                    double baseAngle = cl * Math.PI / 2.0;
                    // A quarter turn from the claw direction, used to spread the slash sideways.
                    double perpAngle = baseAngle + Math.PI / 2.0;

                    // Primary claw
                    for (int i = 0; i < 16; i++) {
                        double dist = i * 0.28;
                        // Spread runs from −0.9 at i = 0 to +0.9 at i = 15, while dist goes from 0
                        // to 4.2. Each claw is therefore a diagonal streak that also climbs 0.08
                        // per point, from 1.0 to 2.2.
                        double spread = (i * 0.12) - 0.9;
                        double ox = dist * Math.cos(baseAngle) + spread * Math.cos(perpAngle);
                        double oz = dist * Math.sin(baseAngle) + spread * Math.sin(perpAngle);
                        double velX = Math.cos(baseAngle) * 0.3;
                        double velZ = Math.sin(baseAngle) * 0.3;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0 + i * 0.08,
                                player.func_226281_cx_() + oz, 0, velX, 0.05, velZ, 1.0);
                    }

                    // Burst at claw tip
                    sw.func_195598_a(ParticleTypes.field_197622_o,
                            player.func_226277_ct_() + 3.5 * Math.cos(baseAngle), player.func_226278_cu_() + 1.5,
                            player.func_226281_cx_() + 3.5 * Math.sin(baseAngle),
                            4, 0.3, 0.3, 0.3, 0.1);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== THIRD FORM: Clean Storm: Wind Tree ==========
    private void spawnCleanStormWindTree(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Wind tree: six branches spreading outward
        new Thread(() -> {
            // A local that is never reassigned, so the queued lambda can capture it to compute t
            // and to detect the last frame.
            int steps = 22;
            for (int step = 0; step < steps && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / steps;
                    for (int branch = 0; branch < 6; branch++) {
                        // Six branches 60° apart. Each frame moves every branch 6.0 × t out,
                        // reaching about 5.73 at s = 21.
                        double branchAngle = branch * Math.PI / 3.0;
                        double dist = t * 6.0;
                        double ox = dist * Math.cos(branchAngle);
                        double oz = dist * Math.sin(branchAngle);
                        // Taking the absolute value keeps the branches above the base. They peak
                        // at 1.5 when t is 0.25 or 0.75 and return to 0 at t = 0.5.
                        double yOff = Math.abs(Math.sin(t * Math.PI * 2)) * 1.5;
                        double velX = Math.cos(branchAngle) * 0.35;
                        double velZ = Math.sin(branchAngle) * 0.35;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + yOff, player.func_226281_cx_() + oz,
                                0, velX, 0.1, velZ, 1.0);
                    }

                    // Trunk
                    if (s == steps - 1) {
                        // Only on the last frame (s = 21), and only if the loop got that far.
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                                8, 3.0, 1.0, 3.0, 0.05);
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== FOURTH FORM: Rising Dust Storm ==========
    private void spawnRisingDustStorm(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Rising dust storm with upward momentum
        sw.func_73046_m().execute(() -> {
            // Queued before the worker thread is created, so it is submitted ahead of the first
            // frame. It passes the vector from func_213322_ci through func_72441_c(0, 1.2, 0),
            // writes the result back with func_213317_d, and sets field_70133_I.
            player.func_213317_d(player.func_213322_ci().func_72441_c(0, 1.2, 0));
            player.field_70133_I = true;
        });

        new Thread(() -> {
            for (int step = 0; step < 55 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 55.0;
                    double angle = s * 0.45;
                    double height = t * 5.5;
                    // Radius swings between 1.5 and 4.5 as the column rises to 5.5. At s = 0 the
                    // height is 0, so the radius is 3.0.
                    double radius = 3.0 + Math.sin(height * 0.8) * 1.5;
                    double ox = radius * Math.cos(angle);
                    double oz = radius * Math.sin(angle);
                    double velX = -Math.sin(angle) * 0.18;
                    double velZ = Math.cos(angle) * 0.18;

                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + height, player.func_226281_cx_() + oz,
                            0, velX, 0.3, velZ, 1.0);

                    // Dust clouds rising
                    if (s % 4 == 0) {
                        // Dust is added every fourth frame, 14 puffs over 55 frames, at 60% of the
                        // radius.
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + ox * 0.6, player.func_226278_cu_() + height, player.func_226281_cx_() + oz * 0.6,
                                0, velX * 0.3, 0.08, velZ * 0.3, 1.0);
                    }
                });
                try { Thread.sleep(28); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== FIFTH FORM: Cold Mountain Wind ==========
    private void spawnColdMountainWind(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Cold mountain wind: converging waves
        sw.func_73046_m().execute(() -> player.func_195064_c(
                new EffectInstance(Effects.field_76424_c, 40, 1, false, false)
        ));

        new Thread(() -> {
            for (int step = 0; step < 20 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 20.0;
                    // Ring converging inward
                    int pts = 8;
                    for (int i = 0; i < pts; i++) {
                        double angle = i * Math.PI * 2 / pts;
                        // Each frame's ring of 8 points closes from radius 4.0 at s = 0 to 0.2 at
                        // s = 19, since t never reaches 1.
                        double radius = 4.0 * (1.0 - t);
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 2.0,
                                player.func_226281_cx_() + oz, 0, -ox * 0.15, 0.0, -oz * 0.15, 1.0);

                        sw.func_195598_a(ParticleTypes.field_197593_D,
                                player.func_226277_ct_() + ox * 0.8, player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 1.5,
                                player.func_226281_cx_() + oz * 0.8, 0, -ox * 0.1, -0.05, -oz * 0.1, 1.0);
                    }
                });
                try { Thread.sleep(35); } catch (InterruptedException ignored) {}
            }

            // Final blast
            sw.func_73046_m().execute(() -> {
                for (int i = 0; i < 40; i++) {
                    // Forty random horizontal unit directions. Both particle types start at one
                    // point and fly outward along them.
                    double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                    double ox = Math.cos(angle), oz = Math.sin(angle);

                    sw.func_195598_a(particleType,
                            player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                            0, ox * 0.4, 0.1, oz * 0.4, 1.0);

                    sw.func_195598_a(ParticleTypes.field_197593_D,
                            player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                            0, ox * 0.35, 0.15, oz * 0.35, 1.0);
                }

                // Mist cloud
                sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                        6, 1.5, 0.5, 1.5, 0.05);
            });
        }).start();
    }

    // ========== SIXTH FORM: Black Wind Mountain Mist ==========
    private void spawnBlackWindMountainMist(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Black wind mountain mist: expanding wind cloud
        new Thread(() -> {
            for (int ring = 0; ring < 5 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Five rings, sent 110 ms apart, with radii 1.5, 2.7, 3.9, 5.1 and 6.3. They
                    // hold 20, 26, 32, 38 and 44 points, 160 in all.
                    double radius = 1.5 + r * 1.2;
                    int pts = 20 + r * 6;

                    for (int i = 0; i < pts; i++) {
                        // The angles are random, so the points in a ring are scattered, not evenly
                        // spaced. Each point also gets a random height up to 3.0 and a small
                        // random drift.
                        double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        double velX = (sw.field_73012_v.nextDouble() - 0.5) * 0.2;
                        double velZ = (sw.field_73012_v.nextDouble() - 0.5) * 0.2;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 3.0,
                                player.func_226281_cx_() + oz, 0, velX, 0.08, velZ, 1.0);
                    }

                    // Mountain mist
                    sw.func_195598_a(ParticleTypes.field_197613_f,
                            player.func_226277_ct_(), player.func_226278_cu_() + 1.5, player.func_226281_cx_(),
                            3, radius * 0.8, 0.5, radius * 0.8, 0.03);
                });
                try { Thread.sleep(110); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== SEVENTH FORM: Gale: Sudden Gusts ==========
    private void spawnGaleSuddenGusts(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Gale: 5 forward sudden gusts
        Vector3d look = player.func_70676_i(1.0F);
        // (−z, x) is the horizontal perpendicular of the look direction. The vertical part of look
        // is ignored throughout.
        double perpX = -look.field_72449_c, perpZ = look.field_72450_a;

        new Thread(() -> {
            for (int gust = 0; gust < 5 && player.func_70089_S(); gust++) {
                final int g = gust;
                sw.func_73046_m().execute(() -> {
                    // Gust g starts 1.5 × g ahead and covers 20 × 0.18 = 3.6 of length. The first
                    // gust spans 0 to 3.42 and the fifth spans 6.0 to 9.42.
                    double startDist = g * 1.5;
                    int pts = 20;

                    for (int i = 0; i < pts; i++) {
                        // A random sideways offset within ±1.25 along the perpendicular, giving
                        // each gust its width.
                        double spread = (sw.field_73012_v.nextDouble() - 0.5) * 2.5;
                        double dist = startDist + i * 0.18;
                        double ox = look.field_72450_a * dist + perpX * spread;
                        double oz = look.field_72449_c * dist + perpZ * spread;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0 + (sw.field_73012_v.nextDouble() - 0.5) * 0.8,
                                player.func_226281_cx_() + oz, 0,
                                look.field_72450_a * 0.45, 0.02, look.field_72449_c * 0.45, 1.0);
                    }

                    // Gust wind visual
                    if (g == 4) {
                        // Runs only on the fifth gust (g = 4), at its start point 6.0 ahead.
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + look.field_72450_a * startDist, player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * startDist,
                                5, 1.0, 0.5, 1.0, 0.05);
                    }
                });
                try { Thread.sleep(150); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ========== EIGHTH FORM: Primary Gale Slash ==========
    private void spawnPrimaryGaleSlash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Primary gale slash: expanding horizontal wind rings
        new Thread(() -> {
            for (int ring = 0; ring < 4 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Four rings, sent 130 ms apart: radius 2, 4, 6, 8 with 50, 65, 80, 95 points,
                    // so the ring density stays roughly even as it grows.
                    int pts = 50 + r * 15;
                    double radius = 2.0 + r * 2.0;

                    for (int i = 0; i < pts; i++) {
                        // The even spacing is rotated by 0.5 rad per ring, so successive rings do
                        // not line up.
                        double angle = (Math.PI * 2 * i / pts) + r * 0.5;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        // Each ring sits 0.5 higher than the last. The sin(3 × angle) term gives
                        // it three crests and three dips of ±0.5 around that height.
                        double yOff = r * 0.5 + Math.sin(angle * 3) * 0.5;
                        double velX = -Math.sin(angle) * 0.25;
                        double velZ = Math.cos(angle) * 0.25;

                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + yOff, player.func_226281_cx_() + oz,
                                0, velX, 0.18, velZ, 1.0);
                    }

                    // Tornado body
                    int cloudPts = 8;
                    // Eight evenly spaced points on the same radius, at the ring's base height
                    // without the wobble. They are pushed tangentially, the same way as the ring.
                    for (int i = 0; i < cloudPts; i++) {
                        double angle = Math.PI * 2 * i / cloudPts;
                        sw.func_195598_a(ParticleTypes.field_197613_f,
                                player.func_226277_ct_() + radius * Math.cos(angle), player.func_226278_cu_() + r * 0.5,
                                player.func_226281_cx_() + radius * Math.sin(angle),
                                0, -Math.sin(angle) * 0.15, 0.05, Math.cos(angle) * 0.15, 1.0);
                    }

                    // Final ring burst
                    if (r == 3) {
                        // Fires only on the fourth ring, and so never if func_70089_S ends the
                        // loop first.
                        sw.func_195598_a(ParticleTypes.field_197627_t,
                                player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                                1, 1.5, 0.3, 1.5, 0.1);
                    }
                });
                try { Thread.sleep(130); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public WindLevel getLevel() { return level; }

    @Override
    public WindLevel[] getLevels() {
        // Lists every WindLevel constant; getCurrentLevelIndex gives the position of the current
        // one in this array.
        return WindLevel.values();
    }

    @Override
    public void setLevel(Enum<?> level) {
        // The cast throws ClassCastException for any enum other than WindLevel. The new level
        // takes effect on the next call to getRadius or spawnParticles.
        this.level = (WindLevel) level;
    }

    @Override
    public int getCurrentLevelIndex() {
        // Returns −1 for a null level instead of throwing; otherwise it returns the constant's
        // ordinal.
        return level != null ? level.ordinal() : -1;
    }
}
