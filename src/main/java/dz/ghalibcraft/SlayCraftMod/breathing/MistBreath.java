/*
 * Turns a selected mist level into one of seven timed particle patterns drawn around a player, and
 * gives the Breath base class a radius, a name and a level index for that level. spawnParticles
 * switches on the stored level and calls one form method. Each form returns at once unless the
 * world check passes, then casts the world to ServerWorld. Six forms start a background Thread
 * that loops a fixed number of steps, sleeping between them, and queues each step's drawing
 * through func_73046_m().execute; the third form queues a single burst instead. The level field is
 * state shared by getRadius, spawnParticles and getCurrentLevelIndex, and setLevel replaces it.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.MistLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class MistBreath extends Breath<BasicParticleType> {
    /**
     * Current form; not final because setLevel swaps it, and later calls to getRadius or
     * spawnParticles read the new value.
     */
    private MistLevel level;
    /**
     * Same particle type handed to the super constructor; the form methods use this copy for their
     * main mist particles.
     */
    private final BasicParticleType particleType = BreatheParticles.MIST_PARTICLE;

    /**
     * The level given here can be replaced later through setLevel.
     */
    public MistBreath(MistLevel level) {
        super(BreatheParticles.MIST_PARTICLE);
        this.level = level;
    }

    @Override public MistLevel[] getLevels() { return MistLevel.values(); }
    /**
     * Radius depends on the form, e.g. the fifth form gives 8.0 and the fourth 4.5; any level
     * outside the seven listed cases falls through to 4.0.
     */
    @Override public double getRadius() {
        switch (level) {
            case FIRST_FORM:   return 6.0;
            case SECOND_FORM:  return 7.0;
            case THIRD_FORM:   return 5.0;
            case FOURTH_FORM:  return 4.5;
            case FIFTH_FORM:   return 8.0;
            case SIXTH_FORM:   return 6.5;
            case SEVENTH_FORM: return 7.5;
            default:           return 4.0;
        }
    }

    @Override public String getBreathName() { return "Mist Breath"; }

    /**
     * Dispatches on the current level; a level outside the seven cases spawns nothing.
     */
    public void spawnParticles(World world, PlayerEntity player) {
        switch (level) {
            case FIRST_FORM:   spawnLowCloudsDistantHaze(world, player); break;
            case SECOND_FORM:  spawnEightLayeredMist(world, player); break;
            case THIRD_FORM:   spawnScatteringMistSplash(world, player); break;
            case FOURTH_FORM:  spawnShiftingFlowSlash(world, player); break;
            case FIFTH_FORM:   spawnSeaOfCloudsAndHaze(world, player); break;
            case SIXTH_FORM:   spawnLunarDispersingMist(world, player); break;
            case SEVENTH_FORM: spawnObscuringClouds(world, player); break;
            default: break;
        }
    }

    // 1st Form: Low Clouds / Distant Haze — thin horizontal mist stream forward
    private void spawnLowCloudsDistantHaze(World world, PlayerEntity player) {
        // Returns early when func_201670_d() is true; past this point the world must be a
        // ServerWorld, because the next line casts it.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The direction is read once here, so the stream keeps its starting heading. The player
        // position is read again inside every queued step, so the stream follows the player.
        Vector3d look = player.func_70676_i(1.0f);
        new Thread(() -> {
            // Eight steps, d = 0 to 7, each one block further along the look direction. The loop
            // stops early once func_70089_S() returns false, and with 45 ms sleeps a full run
            // takes about 360 ms.
            for (int dist = 0; dist < 8 && player.func_70089_S(); dist++) {
                final int d = dist;
                // The drawing is queued rather than done on this thread; the thread only paces the
                // steps.
                sw.func_73046_m().execute(() -> {
                    for (int i = 0; i < 15; i++) {
                        // The pair (-second, first) of the look components is perpendicular to it
                        // in the horizontal plane. (i - 7) * 0.2 spreads the 15 particles from
                        // -1.4 to +1.4 across it, with i = 7 on the centre line.
                        double perpX = -look.field_72449_c * (i - 7) * 0.2;
                        double perpZ =  look.field_72450_a * (i - 7) * 0.2;
                        // Random vertical jitter within ±0.25.
                        double yOff = (sw.field_73012_v.nextDouble() - 0.5) * 0.5;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + look.field_72450_a * d + perpX,
                            player.func_226278_cu_() + 0.8 + yOff,
                            player.func_226281_cx_() + look.field_72449_c * d + perpZ,
                            0, (sw.field_73012_v.nextDouble()-0.5)*0.04, 0.02, (sw.field_73012_v.nextDouble()-0.5)*0.04, 1.0);
                    }
                    // Only the last three steps (d = 5, 6 and 7) add the extra particle at the far
                    // end of the stream.
                    if (d >= 5) sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_() + look.field_72450_a * d, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + look.field_72449_c * d,
                        1, 0.5, 0.3, 0.5, 0.02);
                });
                // An interruption is swallowed, so the loop just moves on to the next step.
                try { Thread.sleep(45); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // 2nd Form: Eight-Layered Mist — 8-petal mist blooming outward
    private void spawnEightLayeredMist(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            for (int layer = 0; layer < 8 && player.func_70089_S(); layer++) {
                final int l = layer;
                sw.func_73046_m().execute(() -> {
                    // Eight layers 45° apart, so for example l = 2 points along π/2.
                    double layerAngle = l * (Math.PI / 4);
                    // Alternates between 1.0 for even layers and 2.5 for odd layers; it only
                    // places the extra particle drawn after the spoke.
                    double layerRadius = 1.0 + (l % 2) * 1.5;
                    for (int i = 0; i < 20; i++) {
                        // Twenty particles reach out to 19 * 0.35 = 6.65 along the spoke, and
                        // sin(dist) * 0.5 lifts each one so the spoke waves up and down.
                        double dist    = i * 0.35;
                        double ox      = dist * Math.cos(layerAngle);
                        double oz      = dist * Math.sin(layerAngle);
                        double oy      = Math.sin(dist) * 0.5;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0 + oy, player.func_226281_cx_() + oz,
                            0, Math.cos(layerAngle)*0.08, 0.04, Math.sin(layerAngle)*0.08, 1.0);
                    }
                    sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_() + layerRadius * Math.cos(layerAngle),
                        player.func_226278_cu_() + 1.0,
                        player.func_226281_cx_() + layerRadius * Math.sin(layerAngle),
                        1, 0.3, 0.2, 0.3, 0.02);
                });
                try { Thread.sleep(60); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // 3rd Form: Scattering Mist Splash — burst outward in all directions
    private void spawnScatteringMistSplash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The thread wraps a single queued task with no loop or sleep, so the whole burst appears
        // at once.
        new Thread(() -> {
            sw.func_73046_m().execute(() -> {
                for (int i = 0; i < 60; i++) {
                    // A random heading over the full circle and an elevation between -π/2 and +π/2
                    // spread the directions above and below the player.
                    double angle    = sw.field_73012_v.nextDouble() * Math.PI * 2;
                    double elevation = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI;
                    // Speed is 0.5 to 1.5, then scaled by 0.3, so each particle's velocity
                    // magnitude falls between 0.15 and 0.45.
                    double v        = 0.5 + sw.field_73012_v.nextDouble() * 1.0;
                    double velX     = v * Math.cos(elevation) * Math.cos(angle) * 0.3;
                    double velY     = v * Math.sin(elevation) * 0.3;
                    double velZ     = v * Math.cos(elevation) * Math.sin(angle) * 0.3;
                    sw.func_195598_a(particleType,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                        0, velX, velY, velZ, 1.0);
                }
                sw.func_195598_a(ParticleTypes.field_197613_f,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                    5, 2.0, 1.0, 2.0, 0.05);
                sw.func_195598_a(ParticleTypes.field_197627_t,
                    player.func_226277_ct_(), player.func_226278_cu_() + 0.5, player.func_226281_cx_(),
                    1, 0.1, 0.1, 0.1, 0.1);
            });
        }).start();
    }

    // 4th Form: Shifting Flow Slash — rippling wave-like mist blade
    private void spawnShiftingFlowSlash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The effect is queued before the waves start; EffectInstance gets duration 40 and
        // amplifier 2.
        sw.func_73046_m().execute(() ->
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 2, false, false)));
        Vector3d look = player.func_70676_i(1.0f);
        new Thread(() -> {
            for (int wave = 0; wave < 3 && player.func_70089_S(); wave++) {
                final int w = wave;
                sw.func_73046_m().execute(() -> {
                    // Three waves at -45°, 0° and +45° from the look direction, for w = 0, 1 and
                    // 2, spaced 100 ms apart.
                    double waveAngle = (w - 1) * (Math.PI / 4);
                    double cos = Math.cos(waveAngle);
                    double sin = Math.sin(waveAngle);
                    for (int i = 0; i < 20; i++) {
                        double dist   = i * 0.25;
                        // Sideways ripple, e.g. i = 5 gives sin(1.5) * 1.5 ≈ 1.50; it is added to
                        // the first offset only.
                        double flow   = Math.sin(i * 0.3) * 1.5;
                        // Rotates the two look components by waveAngle with the standard 2-D
                        // rotation; the same rotated vector scaled by 0.12 drives the particle
                        // motion below.
                        double ox     = (look.field_72450_a * cos - look.field_72449_c * sin) * dist + flow;
                        double oz     = (look.field_72450_a * sin + look.field_72449_c * cos) * dist;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                            0, (look.field_72450_a * cos - look.field_72449_c * sin) * 0.12, 0.03,
                            (look.field_72450_a * sin + look.field_72449_c * cos) * 0.12, 1.0);
                    }
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // 5th Form: Sea of Clouds and Haze — expanding ring of drifting clouds
    private void spawnSeaOfCloudsAndHaze(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            // Six rings, 80 ms apart, stopping early if func_70089_S() returns false.
            for (int ring = 0; ring < 6 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Radii run 0, 1.2 … 6.0 and counts run 14, 18 … 34, so a full run draws 144
                    // mist particles. Ring 0 is a cluster on the player with only the ±0.75
                    // jitter.
                    double radius = r * 1.2;
                    int   count   = 14 + r * 4;
                    for (int i = 0; i < count; i++) {
                        double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                        double ox    = radius * Math.cos(angle) + (sw.field_73012_v.nextDouble()-0.5) * 1.5;
                        double oz    = radius * Math.sin(angle) + (sw.field_73012_v.nextDouble()-0.5) * 1.5;
                        double oy    = sw.field_73012_v.nextDouble() * 2.5;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, (sw.field_73012_v.nextDouble()-0.5)*0.08, 0.04, (sw.field_73012_v.nextDouble()-0.5)*0.08, 1.0);
                    }
                    // Only the even rings 0, 2 and 4 add a spread particle sized by half the
                    // radius, which gives zero spread on ring 0.
                    if (r % 2 == 0) sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                        2, radius * 0.5, 0.8, radius * 0.5, 0.02);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // 6th Form: Lunar Dispersing Mist — arcing crescent mist sweep
    private void spawnLunarDispersingMist(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            for (int crescent = 0; crescent < 3 && player.func_70089_S(); crescent++) {
                final int c = crescent;
                sw.func_73046_m().execute(() -> {
                    // Crescents start at 0°, 120° and 240°, and each covers half a circle, so
                    // neighbouring crescents overlap by 60°.
                    double crescentBase = c * (Math.PI * 2 / 3);
                    int    pts          = 30;
                    for (int i = 0; i < pts; i++) {
                        double t     = (double) i / pts;
                        // t runs from 0 to 29/30, so the last point stops just short of
                        // crescentBase + π.
                        double angle = crescentBase + t * Math.PI;
                        double ox    = 5.0 * Math.cos(angle);
                        double oz    = 5.0 * Math.sin(angle);
                        // Height is 0 at the start of the arc and peaks at 1.5 midway, at t = 0.5.
                        double oy    = Math.sin(t * Math.PI) * 1.5;
                        // (-sin, cos) is tangent to the radius-5 circle, so each particle moves
                        // along the arc in the direction of increasing angle at speed 0.12.
                        double velX  = -Math.sin(angle) * 0.12;
                        double velZ  =  Math.cos(angle) * 0.12;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0 + oy, player.func_226281_cx_() + oz,
                            0, velX, 0.04, velZ, 1.0);
                    }
                });
                try { Thread.sleep(150); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // 7th Form: Obscuring Clouds — expanding rings of mist around the player
private void spawnObscuringClouds(World world, PlayerEntity player) {
    if (world.func_201670_d()) return;
    ServerWorld sw = (ServerWorld) world;

    // Queued before the rings; EffectInstance gets duration 60 and amplifier 0.
    sw.func_73046_m().execute(() ->
            player.func_195064_c(new EffectInstance(Effects.field_76441_p, 60, 0, false, false)));

    new Thread(() -> {
        for (int step = 0; step < 5 && player.func_70089_S(); step++) {
            final int s = step;
            sw.func_73046_m().execute(() -> {
                // Radii 2.0, 3.4, 4.8, 6.2 and 7.6 with counts 14 to 30 in steps of 4, 110
                // particles in all. They sit exactly on the ring with no jitter, at heights 0 to
                // 3.
                double radius = 2.0 + s * 1.4;
                int count = 14 + s * 4;

                for (int i = 0; i < count; i++) {
                    double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                    double ox = radius * Math.cos(angle);
                    double oz = radius * Math.sin(angle);
                    double oy = sw.field_73012_v.nextDouble() * 3.0;

                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0,
                            (sw.field_73012_v.nextDouble() - 0.5) * 0.06, 0.04,
                            (sw.field_73012_v.nextDouble() - 0.5) * 0.06,
                            1.0);
                }

                // One burst per step, 1.5 above the player, with spread 0.6 times the radius, e.g.
                // 4.56 on the last step.
                sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.5, player.func_226281_cx_(),
                        2, radius * 0.6, 0.8, radius * 0.6, 0.02);
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }
    }).start();
}

    public MistLevel getLevel() { return level; }
    /**
     * The argument must be a MistLevel; any other enum throws ClassCastException.
     */
    @Override public void setLevel(Enum<?> nextLevel) { this.level = (MistLevel) nextLevel; }

    /**
     * Returns the enum ordinal, or -1 when no level is set.
     */
    @Override
    public int getCurrentLevelIndex() { return level != null ? level.ordinal() : -1; }
}
