/*
 * Maps each TanjiroLevel constant to an effect radius, a display name and a timed particle
 * pattern, and lets callers swap the current level at run time. spawnParticles switches on the
 * stored level and calls one private pattern method; each pattern starts a new Thread that loops
 * over frames, submits each frame as a task to serverWorld.func_73046_m().execute(...) and sleeps
 * between frames. Patterns read the player's position inside each task, so particles follow the
 * player as it moves, while look vectors are captured once when the pattern starts. The level
 * field is shared by getRadius, getBreathName, spawnParticles and the level accessors, so setLevel
 * changes all of them together.
 */
package dz.ghalibcraft.SlayCraftMod.breathing.custom;

import dz.ghalibcraft.SlayCraftMod.breathing.Breath;
import dz.ghalibcraft.SlayCraftMod.breathing.forms.TanjiroLevel;
import dz.ghalibcraft.SlayCraftMod.particles.FireParticle;
import dz.ghalibcraft.SlayCraftMod.particles.WaterParticle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * The subclass keeps its own water and fire particle types in fields and picks between them per
 * pattern; spawnHinokamiKagura is the only pattern that mixes both.
 */
public class TanjiroBreath extends Breath<BasicParticleType> {
    /**
     * Not final because setLevel replaces it; getRadius and spawnParticles switch on it, and a
     * Java switch on a null enum throws NullPointerException, so it must be set before those are
     * called.
     */
    private TanjiroLevel level;
    /**
     * Read once from the static particle type fields at construction, so every pattern method uses
     * these copies of the references.
     */
    private final BasicParticleType waterParticle = WaterParticle.WATER_PARTICLE_TYPE;
    private final BasicParticleType fireParticle = FireParticle.FIRE_PARTICLE_TYPE;

    public TanjiroBreath(TanjiroLevel level) {
        // The superclass always receives the water particle type, whatever level is passed, even
        // for the fire forms.
        super(dz.ghalibcraft.SlayCraftMod.particles.WaterParticle.WATER_PARTICLE_TYPE);
        this.level = level;
    }

    @Override
    public TanjiroLevel[] getLevels() {
        // Enum values() returns a new array each call, in declaration order, so an index into it
        // matches what getCurrentLevelIndex returns for the same constant.
        return TanjiroLevel.values();
    }

    @Override
    public double getRadius() {
        // Fixed lookup per form, for example FIRE_SECOND_FORM gives 5.0 and WATER_FIFTH_FORM gives
        // 1.2; any TanjiroLevel constant not listed here falls to default and gets 1.0.
        switch (level) {
            case WATER_FIRST_FORM: return 2.0;
            case WATER_SECOND_FORM: return 2.0;
            case WATER_THIRD_FORM: return 3.0;
            case WATER_FOURTH_FORM: return 6.0;
            case WATER_FIFTH_FORM: return 1.2;
            case WATER_SIXTH_FORM: return 2.5;
            case WATER_SEVENTH_FORM: return 1.5;
            case WATER_EIGHTH_FORM: return 1.8;
            case WATER_NINTH_FORM: return 2.2;
            case WATER_TENTH_FORM: return 3.0;
            case FIRE_FIRST_FORM: return 1.5;
            case FIRE_SECOND_FORM: return 5.0;
            case FIRE_THIRD_FORM: return 2.5;
            case FIRE_FOURTH_FORM: return 1.3;
            case FIRE_FIFTH_FORM: return 2.0;
            case FIRE_SIXTH_FORM: return 1.1;
            case FIRE_SEVENTH_FORM: return 2.8;
            case FIRE_EIGHTH_FORM: return 2.5;
            case FIRE_NINTH_FORM: return 3.2;
            case FIRE_TENTH_FORM: return 4.0;
            case FIRE_ELEVENTH_FORM: return 3.0;
            case FIRE_TWELFTH_FORM: return 2.7;
            case FIRE_THIRTEENTH_FORM: return 3.5;
            default: return 1.0;
        }
    }

    @Override
    public String getBreathName() {
        // Only the water/sun choice reaches the text, so every water form yields "Water Level:
        // Breath" and every other form yields "Sun Level: Breath".
        return (level.isWater() ? "Water Level: " : "Sun Level: ") + "Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // There is no default branch, so a constant not listed here spawns nothing; each case
        // hands the same world and player to exactly one pattern method.
        switch (level) {
            case WATER_FIRST_FORM:
                spawnWaterSlash(world, player);
                break;
            case WATER_SECOND_FORM:
                spawnWaterWheel(world, player);
                break;
            case WATER_THIRD_FORM:
                spawnFlowingDance(world, player);
                break;
            case WATER_FOURTH_FORM:
                spawnStrikingTide(world, player);
                break;
            case WATER_FIFTH_FORM:
                spawnBlessedRain(world, player);
                break;
            case WATER_SIXTH_FORM:
                spawnTwistingWhirlpool(world, player);
                break;
            case WATER_SEVENTH_FORM:
                spawnDropRipple(world, player);
                break;
            case WATER_EIGHTH_FORM:
                spawnWaterfallBasin(world, player);
                break;
            case WATER_NINTH_FORM:
                spawnSplashingFlow(world, player);
                break;
            case WATER_TENTH_FORM:
                spawnConstantFlux(world, player);
                break;
            case FIRE_FIRST_FORM:
                spawnFlameDance(world, player);
                break;
            case FIRE_SECOND_FORM:
                spawnClearBlueSky(world, player);
                break;
            case FIRE_THIRD_FORM:
                spawnRagingSun(world, player);
                break;
            case FIRE_FOURTH_FORM:
                spawnBurningBones(world, player);
                break;
            case FIRE_FIFTH_FORM:
                spawnFireWheel(world, player);
                break;
            case FIRE_SIXTH_FORM:
                spawnFakeRainbow(world, player);
                break;
            case FIRE_SEVENTH_FORM:
                spawnFlameTiger(world, player);
                break;
            case FIRE_EIGHTH_FORM:
                spawnSolarHeatHaze(world, player);
                break;
            case FIRE_NINTH_FORM:
                spawnSettingSunTransformation(world, player);
                break;
            case FIRE_TENTH_FORM:
                spawnSunHalo(world, player);
                break;
            case FIRE_ELEVENTH_FORM:
                spawnDragonSunHalo(world, player);
                break;
            case FIRE_TWELFTH_FORM:
                spawnFlameRipple(world, player);
                break;
            case FIRE_THIRTEENTH_FORM:
                spawnHinokamiKagura(world, player);
                break;
        }
    }

    // Water Level Patterns
    private void spawnWaterSlash(World world, PlayerEntity player) {
        // Returns without effect when world.func_201670_d() is true; otherwise the world is cast
        // to ServerWorld, so in that case the caller must pass a ServerWorld or the cast throws
        // ClassCastException.
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Captured once before the thread starts, so the slash keeps the facing at the moment of
        // use even if the player turns during the animation.
        Vector3d look = player.func_70676_i(1.0F);
        // (perpX, perpZ) is (-c, a) for a look vector whose first and third components are (a, c);
        // their dot product is zero, so this pair is the sideways direction across the look.
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        // Gradual animation for a smooth slash wave
        new Thread(() -> {
            // The loop checks player.func_70089_S() only before each frame; once it turns false no
            // further frames are queued, but frames already submitted still run.
            for (int i = 0; i < 25 && player.func_70089_S(); i++) {
                final int progress = i;
                // Each frame is handed to the executor returned by func_73046_m() instead of
                // spawning directly from the background thread; player coordinates are read when
                // the task runs.
                serverWorld.func_73046_m().execute(() -> {
                    // arc runs from -pi/2 toward +pi/2: at progress 0 it is -pi/2, giving distance
                    // 0 and sideOffset -1.5; at 12 it is about -0.063, giving distance about 2.0
                    // and sideOffset about -0.09; at 24 it is about 1.445, giving distance about
                    // 0.25 and sideOffset about 1.49, so points sweep a half-ellipse in front of
                    // the player.
                    double arc = (progress / 25.0 - 0.5) * Math.PI;
                    double distance = Math.cos(arc) * 2.0;
                    double sideOffset = Math.sin(arc) * 1.5;
                    serverWorld.func_195598_a(
                            waterParticle,
                            player.func_226277_ct_() + look.field_72450_a * distance + perpX * sideOffset,
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + look.field_72449_c * distance + perpZ * sideOffset,
                            0,
                            look.field_72450_a * 0.2,
                            0.02,
                            look.field_72449_c * 0.2,
                            1.0
                    );
                });
                // 25 frames 25 ms apart make the sweep last about 0.6 s; an interrupt only cuts a
                // pause short, and the loop goes on.
                try {
                    Thread.sleep(25);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnWaterWheel(World world, PlayerEntity player) {
        // Same guard and cast rule as the other patterns that test func_201670_d().
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Jump-based leap
        serverWorld.func_73046_m().execute(() -> {
            // Submitted as one task so the three player changes run together on the executor;
            // func_213293_j receives the first and third components of func_213322_ci() unchanged
            // with 1.5 as the middle value.
            player.field_70143_R = 0;
            player.func_213293_j(player.func_213322_ci().field_72450_a, 1.5, player.func_213322_ci().field_72449_c);
            player.field_70133_I = true;
        });

        // Ring of water circling the player
        new Thread(() -> {
            // 30 frames 28 ms apart, about 0.84 s in total, one particle per frame.
            for (int i = 0; i < 30 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // Angle steps 12 degrees per frame: progress 0 puts the point at (+5, 0) and
                    // progress 15 at (-5, 0); progress stops at 29, so the ring ends at 348
                    // degrees.
                    double angle = 2 * Math.PI * progress / 30;
                    double radius = 5.0;
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    // The vector (-sin, cos) * 0.25 passed after the count is perpendicular to the
                    // radius (cos, sin), so it points along the ring rather than outward.
                    serverWorld.func_195598_a(
                            waterParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + 1.5,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.25,
                            0.04,
                            Math.cos(angle) * 0.25,
                            1.0
                    );
                });
                try {
                    Thread.sleep(28);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnFlowingDance(World world, PlayerEntity player) {
        // Unlike the other patterns this one tests the world type directly, so the cast below
        // cannot fail.
        if (!(world instanceof ServerWorld)) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // direction is derived from func_70040_Z() through func_72432_b() and func_186678_a(0.8);
        // horizontalDirection keeps its first and third components scaled again by 0.8 and sets
        // the middle one to 0.
        Vector3d direction = player.func_70040_Z().func_72432_b().func_186678_a(0.8);
        Vector3d horizontalDirection = new Vector3d(direction.field_72450_a * 0.8, 0, direction.field_72449_c * 0.8);

        new Thread(() -> {
            // i steps by 5 from 0 below 100, so there are 20 iterations, 150 ms apart, about 3 s
            // in total.
            for (int i = 0; i < 100 && player.func_70089_S(); i += 5) {
                serverWorld.func_73046_m().execute(() -> {
                    // Checked again inside the task because it runs later than it is queued, and
                    // the player may no longer pass func_70089_S() by then.
                    if (player.func_70089_S()) {
                        player.func_213317_d(horizontalDirection);
                        player.field_70133_I = true;
                    }
                });
                // Read on the background thread, not inside a task, and then used as the fixed
                // head of this iteration's trail.
                Vector3d trailPos = player.func_213303_ch();
                // Ten trail points step back from trailPos against horizontalDirection: j = 3
                // gives trailPos plus horizontalDirection scaled by -1.5, so each iteration queues
                // one move task and ten particle tasks.
                for (int j = 0; j < 10; j++) {
                    final Vector3d pos = trailPos.func_178787_e(horizontalDirection.func_186678_a(-0.5 * j));
                    serverWorld.func_73046_m().execute(() -> {
                        if (player.func_70089_S()) {
                            // Unlike the other patterns this call passes a count of 10 with 0.2 in
                            // each of the three following arguments and 0.3 as the last, instead
                            // of a count of 0 with a direction.
                            serverWorld.func_195598_a(
                                    waterParticle,
                                    pos.field_72450_a, pos.field_72448_b, pos.field_72449_c,
                                    10,
                                    0.2, 0.2, 0.2,
                                    0.3
                            );
                        }
                    });
                }
                try {
                    Thread.sleep(150);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnStrikingTide(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Series of three expanding circles with delay
        new Thread(() -> {
            // Three waves 100 ms apart; each wave is queued as one task that draws the whole ring
            // at once.
            for (int wave = 0; wave < 3 && player.func_70089_S(); wave++) {
                final int waveNum = wave;
                serverWorld.func_73046_m().execute(() -> {
                    // The radius stays 5.0 for all three waves; only the height changes, 0.0, 0.2
                    // and 0.4 for waves 0, 1 and 2.
                    double maxRadius = 5.0;
                    double yOffset = waveNum * 0.2;
                    int particleCount = 40;
                    for (int i = 0; i < particleCount; i++) {
                        // 40 points per ring, 9 degrees apart, each with an outward vector (cos,
                        // sin) * 0.12, so one wave is 40 particles and the pattern is 120.
                        double angle = 2 * Math.PI * i / particleCount;
                        double offsetX = maxRadius * Math.cos(angle);
                        double offsetZ = maxRadius * Math.sin(angle);
                        serverWorld.func_195598_a(
                                waterParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + yOffset,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                Math.cos(angle) * 0.12,
                                0.08,
                                Math.sin(angle) * 0.12,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnBlessedRain(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Light rain falling from sky
        new Thread(() -> {
            // 10 bursts of 3 particles, 80 ms apart, giving 30 particles in about 0.8 s.
            for (int i = 0; i < 10 && player.func_70089_S(); i++) {
                serverWorld.func_73046_m().execute(() -> {
                    for (int j = 0; j < 3; j++) {
                        // For nextDouble() values in [0, 1), the horizontal offsets fall in [-2,
                        // 2) and the height in [3, 8) above the player, and each point gets a
                        // downward vector of -0.08 in the middle component.
                        double offsetX = (serverWorld.field_73012_v.nextDouble() - 0.5) * 4.0;
                        double offsetZ = (serverWorld.field_73012_v.nextDouble() - 0.5) * 4.0;
                        double offsetY = serverWorld.field_73012_v.nextDouble() * 5.0 + 3.0;
                        serverWorld.func_195598_a(
                                waterParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + offsetY,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                0.0,
                                -0.08,
                                0.0,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(80);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnTwistingWhirlpool(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Smooth spiral motion
        new Thread(() -> {
            // 25 frames 40 ms apart, one particle each, about 1 s in total.
            for (int i = 0; i < 25 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // t goes 0 to 0.96; angle covers two turns over t = 0..1, while radius and
                    // height both follow 1.5 * sin(pi * t): 0 at progress 0, about 1.5 at progress
                    // 12 and about 0.19 at progress 24, so the spiral widens and rises, then
                    // narrows and sinks.
                    double t = progress / 25.0;
                    double angle = 2 * Math.PI * t * 2;
                    double radius = 1.5 * Math.sin(t * Math.PI);
                    double yOffset = 1.5 * Math.sin(t * Math.PI);
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    serverWorld.func_195598_a(
                            waterParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.2,
                            0.04,
                            Math.cos(angle) * 0.2,
                            1.0
                    );
                });
                try {
                    Thread.sleep(40);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnDropRipple(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Small ripples expanding in circular pattern
        new Thread(() -> {
            // Three rings 90 ms apart, each queued as one task of 20 particles, 18 degrees apart.
            for (int ripple = 0; ripple < 3 && player.func_70089_S(); ripple++) {
                final int rippleIdx = ripple;
                serverWorld.func_73046_m().execute(() -> {
                    // Ring radii are 0.8, 1.3 and 1.8 for indexes 0, 1 and 2, all drawn 0.5 above
                    // the player with an outward vector of 0.08.
                    double rippleRadius = 0.8 + rippleIdx * 0.5;
                    int particleCount = 20;
                    for (int i = 0; i < particleCount; i++) {
                        double angle = 2 * Math.PI * i / particleCount;
                        double offsetX = rippleRadius * Math.cos(angle);
                        double offsetZ = rippleRadius * Math.sin(angle);
                        serverWorld.func_195598_a(
                                waterParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + 0.5,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                Math.cos(angle) * 0.08,
                                0.02,
                                Math.sin(angle) * 0.08,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(90);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnWaterfallBasin(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Water rising from ground upward
        new Thread(() -> {
            // 8 bursts of 5 particles, 60 ms apart, giving 40 particles in about 0.5 s.
            for (int i = 0; i < 8 && player.func_70089_S(); i++) {
                serverWorld.func_73046_m().execute(() -> {
                    for (int j = 0; j < 5; j++) {
                        // For nextDouble() in [0, 1), points land in a 2 by 2 square centred on
                        // the player and up to 1.5 above, each with only a middle-component vector
                        // of 0.15.
                        double offsetX = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                        double offsetY = serverWorld.field_73012_v.nextDouble() * 1.5;
                        double offsetZ = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                        serverWorld.func_195598_a(
                                waterParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + offsetY,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                0.0,
                                0.15,
                                0.0,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(60);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSplashingFlow(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Captured once, so the flow keeps heading along the original facing while its base
        // follows the player.
        Vector3d look = player.func_70676_i(1.0F);

        // Rolling slash motion forward
        new Thread(() -> {
            // 35 frames 28 ms apart, about 1 s in total, one particle per frame.
            for (int i = 0; i < 35 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // distance grows by 0.15 per frame, reaching 5.1 at progress 34; each point is
                    // jittered by up to 0.75 either way sideways and sits at the player's own
                    // func_226278_cu_() height with no offset.
                    double distance = progress * 0.15;
                    double offsetX = (serverWorld.field_73012_v.nextDouble() - 0.5) * 1.5;
                    double offsetZ = (serverWorld.field_73012_v.nextDouble() - 0.5) * 1.5;
                    serverWorld.func_195598_a(
                            waterParticle,
                            player.func_226277_ct_() + look.field_72450_a * distance + offsetX,
                            player.func_226278_cu_(),
                            player.func_226281_cx_() + look.field_72449_c * distance + offsetZ,
                            0,
                            look.field_72450_a * 0.2,
                            -0.12,
                            look.field_72449_c * 0.2,
                            1.0
                    );
                });
                try {
                    Thread.sleep(28);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnConstantFlux(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Continuous circular motion - smooth 360° flow
        new Thread(() -> {
            // 50 frames 25 ms apart, about 1.25 s in total, one particle per frame.
            for (int i = 0; i < 50 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // angle reaches 2pi at progress 25, so frames 25 to 49 retrace the first
                    // circle's positions; radius 5.0 matches the water wheel ring, and each point
                    // gets a tangent vector plus a middle component of 0.15.
                    double t = progress / 50.0;
                    double angle = t * Math.PI * 4; // 2 full turns
                    double radius = 5.0;
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    serverWorld.func_195598_a(
                            waterParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_(),
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.2,
                            0.15,
                            Math.cos(angle) * 0.2,
                            1.0
                    );
                });
                try {
                    Thread.sleep(25);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Sun Level Patterns
    private void spawnFlameDance(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Upward spiral motion
        new Thread(() -> {
            // 30 frames 28 ms apart, one particle each.
            for (int i = 0; i < 30 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // At progress 0 the point is at height 1.0 and angle 0; at progress 29, t is
                    // about 0.967, so the height is about 2.93 and the angle just short of two
                    // turns, tracing a rising helix of radius 1.5.
                    double t = progress / 30.0;
                    double angle = t * Math.PI * 4; // 2 full turns
                    double radius = 1.5;
                    double yOffset = 1.0 + t * 2.0; // Gradually rising
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.2,
                            0.25,
                            Math.cos(angle) * 0.2,
                            1.0
                    );
                });
                try {
                    Thread.sleep(28);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnClearBlueSky(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Captured once, so the arc stays aligned to the facing at the moment of use.
        Vector3d look = player.func_70676_i(1.0F);
        // Same sideways pair as the water slash: (-c, a) is perpendicular to the look's first and
        // third components (a, c).
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        // Large circular slash arc
        new Thread(() -> {
            // 20 frames 30 ms apart, about 0.6 s in total.
            for (int i = 0; i < 20 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // arc goes from -pi/2 at progress 0 to 0 at progress 10, where distance is the
                    // full 2.5 straight ahead and sideOffset 0, and to 0.45pi at progress 19, so
                    // the arc is wider and higher (1.2) than the water slash.
                    double t = progress / 20.0;
                    double arc = (t - 0.5) * Math.PI;
                    double distance = Math.cos(arc) * 2.5;
                    double sideOffset = Math.sin(arc) * 1.5;
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + look.field_72450_a * distance + perpX * sideOffset,
                            player.func_226278_cu_() + 1.2,
                            player.func_226281_cx_() + look.field_72449_c * distance + perpZ * sideOffset,
                            0,
                            look.field_72450_a * 0.25,
                            0.03,
                            look.field_72449_c * 0.25,
                            1.0
                    );
                });
                try {
                    Thread.sleep(30);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnRagingSun(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Center-blooming fire rising
        new Thread(() -> {
            // 25 frames 35 ms apart; each frame draws a full ring of 15 particles, giving 375
            // particles in all.
            for (int i = 0; i < 25 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // The ring rises by 0.1 per frame, up to 2.4 at progress 24, and is rotated by
                    // t * 2pi: at progress 5, t = 0.2, so the ring sits 0.5 up and is turned 72
                    // degrees.
                    double t = progress / 25.0;
                    // Center rise
                    double yOffset = t * 2.5;
                    int particleCount = 15;
                    for (int j = 0; j < particleCount; j++) {
                        double angle = 2 * Math.PI * j / particleCount + t * Math.PI * 2;
                        double radius = 1.5;
                        double offsetX = radius * Math.cos(angle);
                        double offsetZ = radius * Math.sin(angle);
                        serverWorld.func_195598_a(
                                fireParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + yOffset,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                Math.cos(angle) * 0.15,
                                0.12,
                                Math.sin(angle) * 0.15,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(35);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnBurningBones(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Random standing flames around player
        new Thread(() -> {
            // 30 frames 30 ms apart, one particle per frame at a new random spot.
            for (int i = 0; i < 30 && player.func_70089_S(); i++) {
                serverWorld.func_73046_m().execute(() -> {
                    // Angle and radius are drawn separately, so with radius uniform in [0, 2.5)
                    // points gather more densely near the player than near the edge; height is in
                    // [0, 2) and the only motion value is 0.6 in the middle component.
                    double angle = serverWorld.field_73012_v.nextDouble() * 2 * Math.PI;
                    double radius = serverWorld.field_73012_v.nextDouble() * 2.5;
                    double offsetX = Math.cos(angle) * radius;
                    double offsetZ = Math.sin(angle) * radius;
                    double offsetY = serverWorld.field_73012_v.nextDouble() * 2.0;
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + offsetY,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            0.0,
                            0.6,
                            0.0,
                            1.0
                    );
                });
                try {
                    Thread.sleep(30);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnFireWheel(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Leap with circular fire pattern
        serverWorld.func_73046_m().execute(() -> {
            player.field_70143_R = 0;
            player.func_213293_j(player.func_213322_ci().field_72450_a, 1.5, player.func_213322_ci().field_72449_c);
            player.field_70133_I = true;
        });

        new Thread(() -> {
            // 25 frames 30 ms apart, about 0.75 s in total.
            for (int i = 0; i < 25 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // One full turn of radius 2.0 at 14.4 degrees per frame; the height climbs
                    // from 1.5 at progress 0 to about 3.42 at progress 24, with a tangent vector
                    // of 0.3.
                    double angle = 2 * Math.PI * progress / 25.0;
                    double radius = 2.0;
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    double yOffset = 1.5 + progress / 25.0 * 2.0; // Jumping and spinning
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.3,
                            0.1,
                            Math.cos(angle) * 0.3,
                            1.0
                    );
                });
                try {
                    Thread.sleep(30);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnFakeRainbow(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Captured once; its first and third components are added unscaled, so the burst centres
        // one look-vector length ahead of the player.
        Vector3d look = player.func_70676_i(1.0F);

        // Scattered fire burst in the look direction
        new Thread(() -> {
            // 10 frames 60 ms apart, one particle each.
            for (int i = 0; i < 10 && player.func_70089_S(); i++) {
                serverWorld.func_73046_m().execute(() -> {
                    // Jitter is up to 1.0 either way horizontally and [0, 1) in height for
                    // nextDouble() in [0, 1); every particle shares the same forward vector of
                    // look * 0.3 with 0.15 in the middle.
                    double offsetX = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                    double offsetY = serverWorld.field_73012_v.nextDouble() * 1.0;
                    double offsetZ = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + look.field_72450_a + offsetX,
                            player.func_226278_cu_() + offsetY,
                            player.func_226281_cx_() + look.field_72449_c + offsetZ,
                            0,
                            look.field_72450_a * 0.3,
                            0.15,
                            look.field_72449_c * 0.3,
                            1.0
                    );
                });
                try {
                    Thread.sleep(60);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnFlameTiger(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Captured once, so the forward run follows the initial facing.
        Vector3d look = player.func_70676_i(1.0F);

        // Leaping fire beast
        new Thread(() -> {
            // 40 frames 25 ms apart, about 1 s in total.
            for (int i = 0; i < 40 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // A small loop of radius 0.75 (1.5 * 0.5) slides forward along the look: at
                    // progress 20, distance is 2.5 and angle is pi, so the point is 2.5 along the
                    // look minus 0.75 on the first component.
                    double t = progress / 40.0;
                    double distance = t * 5.0;
                    double angle = 2 * Math.PI * progress / 40.0;
                    double radius = 1.5;
                    double offsetX = look.field_72450_a * distance + radius * Math.cos(angle) * 0.5;
                    double offsetZ = look.field_72449_c * distance + radius * Math.sin(angle) * 0.5;
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            look.field_72450_a * 0.22,
                            0.08,
                            look.field_72449_c * 0.22,
                            1.0
                    );
                });
                try {
                    Thread.sleep(25);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSolarHeatHaze(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Gentle rising fire particles
        new Thread(() -> {
            // 30 frames of 3 particles, 35 ms apart, giving 90 particles in about 1 s.
            for (int i = 0; i < 30 && player.func_70089_S(); i++) {
                serverWorld.func_73046_m().execute(() -> {
                    for (int j = 0; j < 3; j++) {
                        // Points fill a 2 by 2 square up to 2.0 high around the player, each with
                        // only a middle-component value of 0.4.
                        double offsetX = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                        double offsetY = serverWorld.field_73012_v.nextDouble() * 2.0;
                        double offsetZ = (serverWorld.field_73012_v.nextDouble() - 0.5) * 2.0;
                        serverWorld.func_195598_a(
                                fireParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + offsetY,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                0.0,
                                0.4,
                                0.0,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(35);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSettingSunTransformation(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Dynamic growing circle effect
        new Thread(() -> {
            // Four rings 90 ms apart, each queued as one task.
            for (int i = 0; i < 4 && player.func_70089_S(); i++) {
                final int expansion = i;
                serverWorld.func_73046_m().execute(() -> {
                    // Radius and particle count grow together: rings 0 to 3 have radii 1 to 4 and
                    // 20, 25, 30 and 35 points, 110 in all, each at a random height in [0, 2.5)
                    // with an outward vector of 0.15 and a middle value of 0.7.
                    double maxRadius = 1.0 + expansion * 1.0;
                    int particleCount = 20 + expansion * 5;
                    for (int j = 0; j < particleCount; j++) {
                        double angle = 2 * Math.PI * j / particleCount;
                        double offsetX = maxRadius * Math.cos(angle);
                        double offsetZ = maxRadius * Math.sin(angle);
                        double offsetY = serverWorld.field_73012_v.nextDouble() * 2.5;
                        serverWorld.func_195598_a(
                                fireParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + offsetY,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                Math.cos(angle) * 0.15,
                                0.7,
                                Math.sin(angle) * 0.15,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(90);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnSunHalo(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Radiant aura - spiraling sun rays
        new Thread(() -> {
            // 50 frames 22 ms apart, about 1.1 s in total.
            for (int i = 0; i < 50 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // Two turns of radius 4.0; the height 1.5 + 0.5 * sin(2 * angle) stays between
                    // 1.0 and 2.0 and peaks twice per turn; at progress 25, angle is 2pi, so the
                    // height is back to 1.5.
                    double t = progress / 50.0;
                    double angle = t * Math.PI * 4;
                    double radius = 4.0;
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    double yOffset = 1.5 + Math.sin(angle * 2) * 0.5; // Pulsing vertical
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.25,
                            0.08,
                            Math.cos(angle) * 0.25,
                            1.0
                    );
                });
                try {
                    Thread.sleep(22);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnDragonSunHalo(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Serpentine flame pattern
        new Thread(() -> {
            // 60 frames 22 ms apart, about 1.3 s in total.
            for (int i = 0; i < 60 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // t runs once around 0..2pi; the first offset uses sin(2t) and the third
                    // cos(t), so the path is a figure-eight: progress 0 gives (0, 2) at height
                    // 1.0, and progress 15 (t = pi/2) gives (0, 0) at height 2.5; the height
                    // ranges from -0.5 to 2.5.
                    double t = 2 * Math.PI * (progress / 60.0);
                    double offsetX = 2.0 * Math.sin(t * 2);
                    double offsetZ = 2.0 * Math.cos(t);
                    double offsetY = 1.0 + Math.sin(t) * 1.5; // Snake-like
                    serverWorld.func_195598_a(
                            fireParticle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + offsetY,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            Math.cos(t * 2) * 0.15,
                            0.04,
                            -Math.sin(t) * 0.15,
                            1.0
                    );
                });
                try {
                    Thread.sleep(22);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnFlameRipple(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Multiple small fire ripples
        new Thread(() -> {
            // Three rings 90 ms apart, each one task of 20 particles, 18 degrees apart.
            for (int ripple = 0; ripple < 3 && player.func_70089_S(); ripple++) {
                final int rippleIdx = ripple;
                serverWorld.func_73046_m().execute(() -> {
                    // Radii are 1.5, 1.8 and 2.1, wider and more tightly spaced than
                    // spawnDropRipple's, with an outward vector of 0.1 at height 0.5.
                    double rippleRadius = 1.5 + rippleIdx * 0.3;
                    int particleCount = 20;
                    for (int i = 0; i < particleCount; i++) {
                        double angle = 2 * Math.PI * i / particleCount;
                        double offsetX = rippleRadius * Math.cos(angle);
                        double offsetZ = rippleRadius * Math.sin(angle);
                        serverWorld.func_195598_a(
                                fireParticle,
                                player.func_226277_ct_() + offsetX,
                                player.func_226278_cu_() + 0.5,
                                player.func_226281_cx_() + offsetZ,
                                0,
                                Math.cos(angle) * 0.1,
                                0.02,
                                Math.sin(angle) * 0.1,
                                1.0
                        );
                    }
                });
                try {
                    Thread.sleep(90);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnHinokamiKagura(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Combined dance of fire & water
        new Thread(() -> {
            // 50 frames 22 ms apart, about 1.1 s in total, one particle per frame.
            for (int i = 0; i < 50 && player.func_70089_S(); i++) {
                final int progress = i;
                serverWorld.func_73046_m().execute(() -> {
                    // Two turns of radius 3.5; parity picks both height and type, so even frames
                    // place water 0.5 above and odd frames place fire 0.5 below; progress 3 gives
                    // fire at -0.5.
                    double t = progress / 50.0;
                    double angle = t * Math.PI * 4;
                    double radius = 3.5;
                    double offsetX = radius * Math.cos(angle);
                    double offsetZ = radius * Math.sin(angle);
                    double yOffset = progress % 2 == 0 ? 0.5 : -0.5; // Alternating flow
                    BasicParticleType particle = (progress % 2 == 0) ? waterParticle : fireParticle;
                    serverWorld.func_195598_a(
                            particle,
                            player.func_226277_ct_() + offsetX,
                            player.func_226278_cu_() + yOffset,
                            player.func_226281_cx_() + offsetZ,
                            0,
                            -Math.sin(angle) * 0.25,
                            0.05,
                            Math.cos(angle) * 0.25,
                            1.0
                    );
                });
                try {
                    Thread.sleep(22);
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public TanjiroLevel getLevel() {
        // Returns the same reference held in the field, which may be null before any level is set.
        return level;
    }

    @Override
    public void setLevel(Enum<?> nextLevel) {
        // The cast throws ClassCastException if the argument is an enum of another type; a null
        // argument passes the cast and leaves level null.
        this.level = (TanjiroLevel) nextLevel;
    }

    @Override
    public int getCurrentLevelIndex() {
        // Returns the constant's position in TanjiroLevel declaration order, matching an index
        // into getLevels(), or -1 when no level is set.
        return this.level != null ? this.level.ordinal() : -1;
    }
}
