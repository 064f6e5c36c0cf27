/*
 * Turns a water-breathing level into a radius, a display name and a timed particle effect around a
 * player. The level field is set at construction or through setLevel, and both getRadius and
 * spawnParticles switch on its current value, so changing the level changes both at once.
 * spawnParticles sends each level to one effect method; several methods take a boolean that
 * selects a variant for the paired level. Most effects start a worker thread that queues one spawn
 * batch per step on the server executor and sleeps between steps. The thread stops early once the
 * player check fails.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.WaterLevel;
import dz.ghalibcraft.SlayCraftMod.particles.WaterParticle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class WaterBreath extends Breath<BasicParticleType> {

    /**
     * Not final: setLevel replaces it, and the next getRadius or spawnParticles call picks up the
     * new value.
     */
    private WaterLevel level;
    /**
     * Holds the same particle type that the constructor hands to the superclass; every water
     * particle spawned here reads this field.
     */
    private final BasicParticleType particleType = WaterParticle.WATER_PARTICLE_TYPE;

    public WaterBreath(WaterLevel level) {
        super(WaterParticle.WATER_PARTICLE_TYPE);
        this.level = level;
    }

    @Override
    public WaterLevel[] getLevels() {
        // Returns every WaterLevel constant in declaration order, not only the levels reached so
        // far.
        return WaterLevel.values();
    }

    @Override
    public double getRadius() {
        // Paired levels share a radius, for example SECOND_FORM and SECOND_FORM_IMPROVED both give
        // 5.0; any constant without its own case falls through to 2.0.
        switch (level) {
            case FIRST_FORM:                return 2.0;
            case SECOND_FORM:
            case SECOND_FORM_IMPROVED:      return 5.0;
            case THIRD_FORM:                return 4.0;
            case FOURTH_FORM:
            case FOURTH_FORM_TURBULENT:     return 6.0;
            case FIFTH_FORM:                return 3.5;
            case SIXTH_FORM:
            case SIXTH_FORM_FLOW:           return 3.0;
            case SEVENTH_FORM:
            case SEVENTH_FORM_CURVE:        return 4.5;
            case EIGHTH_FORM:               return 3.0;
            case NINTH_FORM:                return 5.5;
            case TENTH_FORM:                return 6.5;
            case ELEVENTH_FORM:             return 2.0;
            default:                        return 2.0;
        }
    }

    @Override
    public String getBreathName() {
        return "Water Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // Each boolean selects a variant: true gives SECOND_FORM a flat ring, while
        // SECOND_FORM_IMPROVED passes false for an upright wheel.
        switch (level) {
            case FIRST_FORM: spawnHorizontalSlash(world, player); break;
            case SECOND_FORM: spawnWaterWheel(world, player, true); break;
            case SECOND_FORM_IMPROVED: spawnWaterWheel(world, player, false); break;
            case THIRD_FORM: activateFlowingDance(world, player); break;
            case FOURTH_FORM: spawnStrikingTide(world, player, false); break;
            case FOURTH_FORM_TURBULENT: spawnStrikingTide(world, player, true); break;
            case FIFTH_FORM: spawnGentleStrike(world, player); break;
            case SIXTH_FORM: spawnWhirlpool(world, player, false); break;
            case SIXTH_FORM_FLOW: spawnWhirlpool(world, player, true); break;
            case SEVENTH_FORM: spawnThrust(world, player, false); break;
            case SEVENTH_FORM_CURVE: spawnThrust(world, player, true); break;
            case EIGHTH_FORM: spawnVerticalCut(world, player); break;
            case NINTH_FORM: spawnSplashingWater(world, player); break;
            case TENTH_FORM: spawnConstantFlux(world, player); break;
            case ELEVENTH_FORM: spawnDeadCalm(world, player); break;
            default: break;
        }
    }

    // Each effect runs its timing on a separate thread and hands every spawn back to the server thread.
    private void spawnHorizontalSlash(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        // The look vector is read once here, so the slash keeps this heading even if the player
        // turns while the thread runs.
        Vector3d look = player.func_70676_i(1.0F);
        int steps = 20;
        // Rotates the look direction 90 degrees in the horizontal plane as (-z, x), giving a
        // sideways axis for the sweep.
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        new Thread(() -> {
            for (int i = 0; i < steps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // Sweeps from -pi/2 to 0.45 pi over 20 steps. At s = 0 the point sits 1.8 to
                    // the side with no forward reach; at s = 10 the angle is 0 and it sits 2.0
                    // straight ahead.
                    double ang = (s / (double)steps - 0.5) * Math.PI;
                    double dist = Math.cos(ang) * 2.0;
                    double side = Math.sin(ang) * 1.8;
                    double ox = look.field_72450_a * dist + perpX * side;
                    double oz = look.field_72449_c * dist + perpZ * side;
                    // Player coordinates are re-read inside each queued task, so the arc follows
                    // the player's current position but keeps the captured heading.
                    sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1, player.func_226281_cx_() + oz,
                            0, look.field_72450_a * 0.18 + perpX * Math.cos(ang) * 0.12, 0.02,
                            look.field_72449_c * 0.18 + perpZ * Math.cos(ang) * 0.12, 1.0);
                });
                // 20 steps at 25 ms spread the slash over about half a second.
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnWaterWheel(World world, PlayerEntity player, boolean horizontal) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        int totalSteps = 30;
        // Launch the player upward and reset fall damage
        sw.func_73046_m().execute(() -> {
            // Runs before the wheel thread starts, so the launch and the reset value are queued
            // ahead of the first spawn.
            player.field_70143_R = 0;
            player.func_213293_j(player.func_213322_ci().field_72450_a, 1.5, player.func_213322_ci().field_72449_c);
            player.field_70133_I = true;
        });

        new Thread(() -> {
            for (int i = 0; i < totalSteps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // 30 steps cover one full turn, 12 degrees apart, on a radius of 5 centered
                    // 1.5 above the player.
                    double arcAngle = 2 * Math.PI * s / totalSteps;
                    double offsetX = 5 * Math.cos(arcAngle);
                    // When horizontal, the circle lies in the X-Z plane; otherwise it stands
                    // upright in the X-Y plane. Either way the velocity follows the circle's
                    // tangent.
                    double offsetY = horizontal ? 0 : 5 * Math.sin(arcAngle);
                    double offsetZ = horizontal ? 5 * Math.sin(arcAngle) : 0;
                    double velX = horizontal ? -Math.sin(arcAngle) * 0.2 : 0;
                    double velY = horizontal ? 0.04 : Math.cos(arcAngle) * 0.2;
                    double velZ = horizontal ? Math.cos(arcAngle) * 0.2 : 0;

                    sw.func_195598_a(particleType, player.func_226277_ct_() + offsetX, player.func_226278_cu_() + offsetY + 1.5, player.func_226281_cx_() + offsetZ,
                            0, velX, velY, velZ, 1.0);
                    // Adds a second particle type on steps 0, 5, 10, 15, 20 and 25, six extras per
                    // wheel.
                    if (s % 5 == 0) {
                        sw.func_195598_a(ParticleTypes.field_218422_X, player.func_226277_ct_() + offsetX, player.func_226278_cu_() + offsetY + 1.5, player.func_226281_cx_() + offsetZ,
                                0, 0, 0.1, 0, 1.0);
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnStrikingTide(World world, PlayerEntity player, boolean turbulent) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        // The turbulent variant draws 5 rings instead of 3, one every 100 ms.
        int waves = turbulent ? 5 : 3;

        new Thread(() -> {
            for (int w = 0; w < waves && player.func_70089_S(); w++) {
                final int wave = w;
                sw.func_73046_m().execute(() -> {
                    double radius = 5.0;
                    // Each ring sits 0.2 higher than the last, so the fifth turbulent ring is 0.8
                    // above the player's height.
                    double y = player.func_226278_cu_() + wave * 0.2;

                    int particles = 40;
                    // 40 points 9 degrees apart on a radius-5 ring, each pushed outward along its
                    // own angle plus a small upward speed.
                    for (int i = 0; i < particles; i++) {
                        double angle = 2 * Math.PI * i / particles;
                        double x = player.func_226277_ct_() + radius * Math.cos(angle);
                        double z = player.func_226281_cx_() + radius * Math.sin(angle);
                        sw.func_195598_a(particleType, x, y, z, 0,
                                Math.cos(angle) * 0.12, 0.08, Math.sin(angle) * 0.12, 1.0);
                    }

                    if (turbulent) {
                        // Count 3 with a spread of 2.5 horizontally (half the radius) and 0.3
                        // vertically scatters this extra type over the ring's center.
                        sw.func_195598_a(ParticleTypes.field_218422_X, player.func_226277_ct_(), y + 0.5, player.func_226281_cx_(), 3,
                                radius * 0.5, 0.3, radius * 0.5, 0.1);
                    }
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnGentleStrike(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0F);
        int steps = 20;

        new Thread(() -> {
            for (int i = 0; i < steps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // Reaches 0 to 3.8 along the captured look direction over 20 steps, with
                    // random jitter of up to 1.0 either way horizontally and 0 to 1.5 up.
                    double dist = s * 0.2;
                    double ox = (sw.field_73012_v.nextDouble() - 0.5) * 2.0;
                    double oy = sw.field_73012_v.nextDouble() * 1.5;
                    double oz = (sw.field_73012_v.nextDouble() - 0.5) * 2.0;
                    sw.func_195598_a(particleType, player.func_226277_ct_() + look.field_72450_a * dist + ox, player.func_226278_cu_() + oy,
                            player.func_226281_cx_() + look.field_72449_c * dist + oz, 0, look.field_72450_a * 0.1, 0.08, look.field_72449_c * 0.1, 1.0);
                });
                try { Thread.sleep(35); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnWhirlpool(World world, PlayerEntity player, boolean flow) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        // The flow variant uses more steps, a wider radius, three arms and three full turns; the
        // plain variant uses 32 steps, 2.2, two arms and two turns.
        int totalSteps = flow ? 50 : 32;
        double maxRadius = flow ? 3.2 : 2.2;
        int spiralArms = flow ? 3 : 2;
        double rotations = flow ? 3.0 : 2.0;

        new Thread(() -> {
            for (int i = 0; i < totalSteps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    double progress = (double) s / totalSteps;
                    // The radius and height both follow sin(progress times pi): they grow from
                    // zero, peak at the midpoint and shrink back. For 32 steps, s = 16 gives the
                    // full 2.2 radius at 1.5 up.
                    double radius = maxRadius * Math.sin(progress * Math.PI);
                    double spiralAngle = progress * Math.PI * 2 * rotations;
                    double height = 1.5 * Math.sin(progress * Math.PI);

                    for (int arm = 0; arm < spiralArms; arm++) {
                        // Arms are spaced evenly, 180 degrees apart for two arms and 120 degrees
                        // for three, and all rotate together.
                        double armAngle = spiralAngle + (arm * Math.PI * 2 / spiralArms);
                        double x = radius * Math.cos(armAngle);
                        double z = radius * Math.sin(armAngle);
                        // The velocity is the tangent of each arm's angle, so particles drift
                        // around the vortex rather than outward.
                        double velX = -Math.sin(armAngle) * 0.25;
                        double velZ = Math.cos(armAngle) * 0.25;

                        sw.func_195598_a(particleType, player.func_226277_ct_() + x, player.func_226278_cu_() + height, player.func_226281_cx_() + z,
                                0, velX, 0.05, velZ, 1.0);
                    }
                });
                try { Thread.sleep(40); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnThrust(World world, PlayerEntity player, boolean curve) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0F);
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        new Thread(() -> {
            // Five rings, 50 ms apart. Each ring grows by 0.2 and rises by 0.3: the last has
            // radius 1.8 and sits 1.2 higher than the first.
            for (int circle = 0; circle < 5 && player.func_70089_S(); circle++) {
                final int c = circle;
                sw.func_73046_m().execute(() -> {
                    double circleRadius = 1.0 + c * 0.2;
                    double riseOffset = c * 0.3;

                    int circlePoints = curve ? 30 : 20;
                    // The curve variant uses 30 points and starts them an eighth of pi around,
                    // tilting where the ring's points fall.
                    double angleMod = curve ? Math.PI / 8 : 0;

                    for (int i = 0; i < circlePoints; i++) {
                        double angle = angleMod + (2 * Math.PI * i / circlePoints);
                        double cx = circleRadius * Math.cos(angle);
                        double cy = circleRadius * Math.sin(angle);

                        // The ring lies in the plane of the sideways axis and vertical, centered
                        // one look-vector length ahead of the player, so it faces the thrust
                        // direction.
                        double x = player.func_226277_ct_() + look.field_72450_a + cx * perpX;
                        double y = player.func_226278_cu_() + 1.5 + riseOffset + cy;
                        double z = player.func_226281_cx_() + look.field_72449_c + cx * perpZ;

                        sw.func_195598_a(particleType, x, y, z, 0,
                                look.field_72450_a * 0.12, 0.04, look.field_72449_c * 0.12, 1.0);
                    }
                });
                try { Thread.sleep(50); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnVerticalCut(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0F);
        int steps = 20;

        new Thread(() -> {
            for (int i = 0; i < steps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    // Climbs from 1.5 below the player's height to 1.35 above over 20 steps, 1.5
                    // ahead along the captured look, while each particle moves downward.
                    double height = -1.5 + s * 0.15;
                    double ox = sw.field_73012_v.nextDouble() - 0.5;
                    double oz = sw.field_73012_v.nextDouble() - 0.5;
                    sw.func_195598_a(particleType, player.func_226277_ct_() + look.field_72450_a * 1.5 + ox, player.func_226278_cu_() + height,
                            player.func_226281_cx_() + look.field_72449_c * 1.5 + oz, 0, look.field_72450_a * 0.08, -0.08, look.field_72449_c * 0.08, 1.0);
                });
                try { Thread.sleep(28); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSplashingWater(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int i = 0; i < 5 && player.func_70089_S(); i++) {
                // The queued task does not capture the loop index, so all five bursts are
                // independent random draws.
                sw.func_73046_m().execute(() -> {
                    for (int j = 0; j < 4; j++) {
                        double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                        // Four particles per burst at a random angle, 0.4 to 0.9 out and 0.5 to
                        // 1.5 up, each thrown outward along its own angle.
                        double dist = 0.4 + sw.field_73012_v.nextDouble() * 0.5;
                        double x = Math.cos(angle) * dist;
                        double z = Math.sin(angle) * dist;
                        double y = 0.5 + sw.field_73012_v.nextDouble() * 1.0;
                        sw.func_195598_a(particleType, player.func_226277_ct_() + x, player.func_226278_cu_() + y, player.func_226281_cx_() + z,
                                0, Math.cos(angle) * 0.2, 0.12, Math.sin(angle) * 0.2, 1.0);
                    }
                    // Count 2 with spread 1.0, 0.3, 1.0 adds a loose cluster of the second type at
                    // each burst.
                    sw.func_195598_a(ParticleTypes.field_218422_X, player.func_226277_ct_(), player.func_226278_cu_() + 0.5, player.func_226281_cx_(), 2,
                            1.0, 0.3, 1.0, 0.1);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnConstantFlux(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;
        int steps = 40;

        new Thread(() -> {
            for (int i = 0; i < steps && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    double t = (double) s / steps;
                    // The angle reaches 4 pi, so 40 steps trace two laps of a radius-5 circle at
                    // the player's height in about one second.
                    double angle = t * Math.PI * 4;
                    double radius = 5;
                    double x = radius * Math.cos(angle);
                    double z = radius * Math.sin(angle);
                    double velX = -Math.sin(angle) * 0.2;
                    double velZ = Math.cos(angle) * 0.2;

                    sw.func_195598_a(particleType, player.func_226277_ct_() + x, player.func_226278_cu_(), player.func_226281_cx_() + z,
                            0, velX, 0.15, velZ, 1.0);
                });
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnDeadCalm(World world, PlayerEntity player) {
        if (world.func_201670_d())
            return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int i = 0; i < 3 && player.func_70089_S(); i++) {
                final int s = i;
                sw.func_73046_m().execute(() -> {
                    int circlePoints = 20;
                    // Three rings with radii 0.5, 0.8 and 1.1, 200 ms apart; points use random
                    // angles, so spacing varies and the particles stay still.
                    double radius = 0.5 + s * 0.3;
                    for (int j = 0; j < circlePoints; j++) {
                        double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                        double x = Math.cos(angle) * radius;
                        double z = Math.sin(angle) * radius;
                        sw.func_195598_a(particleType, player.func_226277_ct_() + x, player.func_226278_cu_(), player.func_226281_cx_() + z,
                                0, 0, 0, 0, 1.0);
                    }
                });
                try { Thread.sleep(200); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public void activateFlowingDance(World world, PlayerEntity player) {
        // Uses a type check rather than the side check the other effects use, but still returns
        // early for any world that is not a ServerWorld.
        if (!(world instanceof ServerWorld))
            return;
        ServerWorld serverWorld = (ServerWorld) world;
        // 20 * 5 ticks gives the effect 100 ticks at amplifier 2; applying it runs on the server
        // executor, since the caller may be on another thread.
        serverWorld.func_73046_m().execute(() -> player.func_195064_c(new EffectInstance(Effects.field_76424_c, 20 * 5, 2, false, false)));
        // The movement loop blocks on sleeps, so it runs on its own thread to keep the caller
        // free.
        new Thread(() -> moveAndSpawnParticles(serverWorld, player, 20 * 5)).start();
    }

    // Pushes the player forward along the horizontal look direction and leaves a particle trail behind
    private void moveAndSpawnParticles(ServerWorld world, PlayerEntity player, int durationTicks) {
        // Stepping by 5 through 100 ticks gives 20 iterations; with a 150 ms sleep each, the dash
        // lasts about three seconds.
        for (int i = 0; i < durationTicks && player.func_70089_S(); i += 5) {
            Vector3d direction = player.func_70040_Z().func_72432_b().func_186678_a(0.8);
            // The vertical component is dropped and X and Z are scaled by 0.8 a second time, so
            // looking level gives a horizontal step of 0.64.
            Vector3d horizontalDirection = new Vector3d(direction.field_72450_a * 0.8, 0, direction.field_72449_c * 0.8);

            world.func_73046_m().execute(() -> {
                // The alive check is repeated inside the task because the player may die between
                // queueing and running.
                if (player.func_70089_S()) {
                    player.func_213317_d(horizontalDirection);
                    player.field_70133_I = true;
                }
            });

            // The position is read on the worker thread before the queued movement runs, so the
            // trail is laid from where the player stood just before this push.
            Vector3d playerPos = player.func_213303_ch();
            for (int j = 0; j < 10; j++) {
                // Offsets run from 0 to -4.5 times the step vector: looking level, that places ten
                // points from the player's spot to 2.88 blocks behind.
                final double trailOffset = j * -0.5;
                Vector3d particlePos = playerPos.func_178787_e(horizontalDirection.func_186678_a(trailOffset));

                world.func_73046_m().execute(() -> {
                    if (player.func_70089_S()) {
                        // Each trail point spawns a count of 10 with a 0.2 spread and speed 0.3, a
                        // small splash rather than a single particle.
                        world.func_195598_a(particleType, particlePos.field_72450_a, particlePos.field_72448_b, particlePos.field_72449_c, 10, 0.2, 0.2, 0.2,
                                0.3);
                    }
                });
            }

            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
            }
        }
    }

    public WaterLevel getLevel() {
        return level;
    }

    @Override
    public void setLevel(Enum<?> nextLevel) {
        // The cast throws for an enum of any other type, so callers must pass a WaterLevel
        // constant.
        this.level = (WaterLevel) nextLevel;
    }

    @Override
    public int getCurrentLevelIndex() {
        // Gives -1 when no level is set; otherwise the declaration position, matching the index
        // into getLevels().
        return level != null ? level.ordinal() : -1;
    }
}
