/*
 * Drives the four Insect Breathing forms: the current InsectLevel picks both the radius that
 * getRadius reports and which particle routine spawnParticles runs. Each routine returns at once
 * when world.func_201670_d() is true; otherwise it casts to ServerWorld and may queue a player
 * effect or velocity change. It then starts a background thread that sleeps between frames and
 * queues each frame's particle calls through func_73046_m().execute. Player coordinates are read
 * when each queued frame runs, so a pattern follows a moving player, while look vectors are
 * captured once at cast time. setLevel swaps the level that later calls see.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.InsectLevel;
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
 * Insect Breathing forms.
 */
public class InsectBreath extends Breath<BasicParticleType> {

    /**
     * Not final, because setLevel replaces it; getRadius and spawnParticles switch on it, so a
     * null level makes those switches throw a NullPointerException.
     */
    private InsectLevel level;
    /**
     * Same particle type the constructor passes to the superclass; the spawn routines use this
     * field for their main particles.
     */
    private final BasicParticleType particleType = BreatheParticles.INSECT_PARTICLE;

    public InsectBreath(InsectLevel level) {
        super(BreatheParticles.INSECT_PARTICLE);
        this.level = level;
    }

    @Override
    public InsectLevel[] getLevels() {
        return InsectLevel.values();
    }

    @Override
    public double getRadius() {
        // Each radius roughly matches the reach of that form's pattern, for example 4.5 for the
        // butterfly wings, which end at totalRange 4.5.
        switch (this.level) {
            case BUTTERFLY_DANCE:         return 4.5;
            case DANCE_OF_THE_BEE_STING:  return 3.5;
            case DANCE_OF_THE_DRAGONFLY:  return 6.0;
            case DANCE_OF_THE_CENTIPEDE:  return 7.5;
            // Reached only by an InsectLevel constant with no case above; it does not cover null,
            // which throws before any case is chosen.
            default:                      return 3.0;
        }
    }

    @Override
    public String getBreathName() {
        return "Insect Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // Levels without a case fall through and spawn nothing.
        switch (this.level) {
            case BUTTERFLY_DANCE:
                spawnButterflyDanceCaprice(world, player);
                break;
            case DANCE_OF_THE_BEE_STING:
                spawnDanceOfTheBeeStingTrueFlutter(world, player);
                break;
            case DANCE_OF_THE_DRAGONFLY:
                spawnDanceOfTheDragonflyCompoundEyeHexagon(world, player);
                break;
            case DANCE_OF_THE_CENTIPEDE:
                spawnDanceOfTheCentipedeHundredLeggedZigzag(world, player);
                break;
        }
    }

    private void spawnButterflyDanceCaprice(World world, PlayerEntity player) {
        // The routine must stop here, because the cast on the next line would fail on a world that
        // is not a ServerWorld.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        // Both effects are queued before the particle thread starts, so they apply even if the
        // player stops passing func_70089_S() before the first frame; each lasts 60 ticks, with
        // amplifiers 2 and 1.
        sw.func_73046_m().execute(() -> {
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 60, 2, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76430_j, 60, 1, false, false));
        });

        // The thread paces 48 frames 22 ms apart, about 1.06 s in all. Each frame only builds and
        // queues a task; the particle calls themselves run inside the queued task.
        new Thread(() -> {
            final int wings = 6;
            final int frames = 48;
            final double totalRange = 4.5;

            // Wings spread outward while swaying back and forth
            for (int i = 0; i < frames && player.func_70089_S(); i++) {
                // Copies the loop index into a final local so the lambda can capture it.
                final int step = i;
                sw.func_73046_m().execute(() -> {
                    // progress runs from 0 to 47/48 and is never 1, so in-loop particles stop just
                    // short of the full 4.5 range. Example: step 24 gives progress 0.5, dist 2.25,
                    // t = PI/2, zigzag sin(3*PI)*0.45 = 0 and oy = 0.6.
                    double progress = step / (double) frames;
                    double t = progress * Math.PI;
                    for (int wing = 0; wing < wings; wing++) {
                        double baseAngle = wing * (2 * Math.PI / wings);
                        // Whipping zigzag amplitude
                        double amp = 0.45;
                        // With t covering 0 to PI, sin(t * 6) completes three full swings, so each
                        // wing sways left and right three times as it extends.
                        double zigzag = Math.sin(t * wings) * amp;
                        double effectiveAngle = baseAngle + zigzag;
                        // Distance grows linearly with progress, so the six wings spread as
                        // expanding spokes 60 degrees apart.
                        double dist = progress * totalRange;
                        double ox = dist * Math.cos(effectiveAngle);
                        double oz = dist * Math.sin(effectiveAngle);
                        // Flutter motion in Y axis
                        double oy = 0.6 + Math.abs(Math.sin(t * 8)) * 1.8;

                        // The horizontal velocity points along the swayed wing angle, so particles
                        // drift outward in the direction the wing is facing.
                        double velX = Math.cos(effectiveAngle) * 0.18;
                        double velZ = Math.sin(effectiveAngle) * 0.18;
                        double velY = Math.cos(t * 8) * 0.12;

                        // Particles are placed using the player's position at the moment this task
                        // runs, not at cast time.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, velX, velY, velZ, 1.0);

                        // Even wings add one particle type and odd wings another. With 6 wings
                        // that makes three of each.
                        if (wing % 2 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197622_o,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, velX * 0.6, Math.abs(velY), velZ * 0.6, 1.0);
                        } else {
                            sw.func_195598_a(ParticleTypes.field_197599_J,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, velX * 0.5, 0.08, velZ * 0.5, 1.0);
                        }
                    }
                });
                // An interrupt ends only the current sleep; the loop carries on with the next
                // frame.
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }

            // Queued after the loop whatever the reason it ended, so the burst also appears when
            // func_70089_S() turned false partway through.
            sw.func_73046_m().execute(() -> {
                // Final burst at each wing tip
                for (int wing = 0; wing < wings; wing++) {
                    double angle = wing * (2 * Math.PI / wings);
                    // Uses the unswayed base angle at exactly totalRange, one step beyond the last
                    // in-loop distance of 4.5*47/48 ≈ 4.41.
                    double ox = totalRange * Math.cos(angle);
                    double oz = totalRange * Math.sin(angle);
                    sw.func_195598_a(ParticleTypes.field_197622_o,
                        player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.8, player.func_226281_cx_() + oz,
                        5, 0.4, 0.3, 0.4, 0.15);
                }
            });
        }).start();
    }

    /**
     * Lunges the player along the look direction, then fires eight stings fanned across that
     * direction, 75 ms apart.
     */
    private void spawnDanceOfTheBeeStingTrueFlutter(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // Captured once, so every sting fans around the direction the player faced at cast time,
        // even if they turn afterward.
        Vector3d look = player.func_70676_i(1.0F);

        // Forward velocity boost for a lunging feel
        sw.func_73046_m().execute(() -> { player.func_213317_d(look.func_186678_a(1.5)); player.field_70133_I = true; });

        // Each sting is queued as one task that draws all of its points at once, so a sting
        // appears whole while the fan builds up over about 0.6 s.
        new Thread(() -> {
            final int stings = 8;
            final int pointsPerSting = 14;
            final double spread = 0.35; // max spread angle in radians (~20 degrees)

            // The func_70089_S() check can end the fan early; no closing burst follows.
            for (int sting = 0; sting < stings && player.func_70089_S(); sting++) {
                final int st = sting;
                sw.func_73046_m().execute(() -> {
                    // Each sting is a separate thrust, fanned evenly across the spread
                    double spreadAngle = (st - (stings - 1) / 2.0) / ((stings - 1) / 2.0) * spread;
                    double cosA = Math.cos(spreadAngle);
                    double sinA = Math.sin(spreadAngle);
                    // Rotate look vector by spread angle around Y
                    double dirX = look.field_72450_a * cosA - look.field_72449_c * sinA;
                    double dirZ = look.field_72450_a * sinA + look.field_72449_c * cosA;

                    for (int i = 0; i < pointsPerSting; i++) {
                        // Points 0..13 reach at most 13*0.28 = 3.64 blocks along the sting.
                        double dist = i * 0.28;
                        // Tiny fluttering motion
                        double flutter = Math.sin(i * 0.9) * 0.18;
                        // (-dirZ, dirX) is perpendicular to the sting direction in the horizontal
                        // plane, so flutter shifts points sideways without changing their distance
                        // along it.
                        double ox = dirX * dist + (-dirZ) * flutter;
                        double oz = dirZ * dist + dirX * flutter;
                        double oy = 1.0 + Math.sin(i * 0.6) * 0.25;

                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, dirX * 0.25, 0.04, dirZ * 0.25, 1.0);
                        // Indices 0, 3, 6, 9 and 12 add the secondary particle, five per sting.
                        if (i % 3 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197592_C,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, dirX * 0.15, 0.06, dirZ * 0.15, 1.0);
                        }
                    }

                    // Impact at end of each sting
                    double endDist = pointsPerSting * 0.28;
                    // endDist is 14*0.28 = 3.92, one step past the last drawn point, so the impact
                    // sits just beyond the sting's tip.
                    double endX = dirX * endDist;
                    double endZ = dirZ * endDist;
                    sw.func_195598_a(ParticleTypes.field_197614_g,
                        player.func_226277_ct_() + endX, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + endZ,
                        4, 0.2, 0.2, 0.2, 0.18);
                });
                // Very rapid succession (75ms between stings)
                try { Thread.sleep(75); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /**
     * Traces a flat hexagon of radius 5.0 edge by edge, then shrinks three inner hexagon rings
     * toward the player.
     */
    private void spawnDanceOfTheDragonflyCompoundEyeHexagon(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        final int sides = 6;
        final int rings = 3;
        // Outer hexagon radius; a regular hexagon's edge length equals its radius, so each edge is
        // also 5.0 long.
        final double outerRadius = 5.0;

        // Unlike the other forms, each edge point is queued as its own task, so the outline is
        // drawn one point at a time over about 2 s.
        new Thread(() -> {
            // Map 6-sided hexagon pattern
            for (int side = 0; side < sides && player.func_70089_S(); side++) {
                double angle1 = side * (2 * Math.PI / sides);
                // For the last side, (side + 1) = 6 gives 2*PI, the same point as side 0, which
                // closes the hexagon.
                double angle2 = ((side + 1) * (2 * Math.PI / sides));
                double ox1 = outerRadius * Math.cos(angle1);
                double oz1 = outerRadius * Math.sin(angle1);
                double ox2 = outerRadius * Math.cos(angle2);
                double oz2 = outerRadius * Math.sin(angle2);

                // Draw edge between two vertices
                for (int e = 0; e <= 18 && player.func_70089_S(); e++) {
                    // e runs 0..18 inclusive, giving 19 points per edge; the last point of one
                    // edge and the first of the next fall on the same vertex, so each vertex is
                    // drawn twice.
                    double t = e / 18.0;
                    double edgeX = ox1 + (ox2 - ox1) * t;
                    double edgeZ = oz1 + (oz2 - oz1) * t;
                    // Height rises from 1.0 at each vertex to 1.5 at the edge's midpoint.
                    double edgeY = 1.0 + Math.sin(t * Math.PI) * 0.5;

                    // Velocity along the edge direction
                    double vx = (ox2 - ox1) * 0.12;
                    // Scaling the full edge vector by 0.12 gives every edge particle the same
                    // speed, 5.0*0.12 = 0.6, along its edge.
                    double vz = (oz2 - oz1) * 0.12;

                    // edgeX, edgeZ, edgeY, vx and vz are set once per iteration, which lets this
                    // lambda capture them.
                    sw.func_73046_m().execute(() -> {
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + edgeX, player.func_226278_cu_() + edgeY, player.func_226281_cx_() + edgeZ,
                            0, vx, 0.03, vz, 1.0);
                        sw.func_195598_a(ParticleTypes.field_197622_o,
                            player.func_226277_ct_() + edgeX, player.func_226278_cu_() + edgeY, player.func_226281_cx_() + edgeZ,
                            0, vx * 0.5, 0.06, vz * 0.5, 1.0);
                    });
                    try { Thread.sleep(18); } catch (InterruptedException ignored) {}
                }
            }

            // Additional interior rings for compound eye depth
            for (int ring = rings; ring >= 1 && player.func_70089_S(); ring--) {
                // ring counts down from 3, so rings appear outside-in at radii 4.5, 3.0 and 1.5.
                double ringRadius = ring * 1.5;
                // The velocity term rx*0.15 grows with the ring radius, so outer rings spray
                // outward faster than inner ones.
                sw.func_73046_m().execute(() -> {
                    for (int v = 0; v < sides; v++) {
                        double angle = v * (2 * Math.PI / sides);
                        double rx = ringRadius * Math.cos(angle);
                        double rz = ringRadius * Math.sin(angle);
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + rx, player.func_226278_cu_() + 1.2, player.func_226281_cx_() + rz,
                            0, rx * 0.15, 0.05, rz * 0.15, 1.0);
                        sw.func_195598_a(ParticleTypes.field_197622_o,
                            player.func_226277_ct_() + rx, player.func_226278_cu_() + 1.2, player.func_226281_cx_() + rz,
                            2, 0.2, 0.1, 0.2, 0.12);
                    }
                });
                // The 120 ms wait spaces out the three rings; it also follows the last ring,
                // before the thread ends.
                try { Thread.sleep(120); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /**
     * Lays a zigzag body forward from the player along the look direction, with legs on
     * alternating sides, then bursts at the tip.
     */
    private void spawnDanceOfTheCentipedeHundredLeggedZigzag(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0F);
        final double length = 7.5;
        final int segments = 20;
        // Leg points sit at 0.4, 0.8 and 1.2 along the perpendicular; only the third leg gets the
        // extra particle.
        final int legsPerSide = 3;

        // Calculate perpendicular vector for leg placement
        double perpX = -look.field_72449_c;
        // Rotating (x, z) by 90 degrees gives a sideways axis that is perpendicular to the look
        // direction in the horizontal plane.
        double perpZ = look.field_72450_a;

        // Twenty segments 55 ms apart take about 1.1 s, with each segment drawn whole by one
        // queued task.
        new Thread(() -> {
            for (int seg = 0; seg < segments && player.func_70089_S(); seg++) {
                final int s = seg;
                sw.func_73046_m().execute(() -> {
                    // progress reaches at most 19/20, so the body ends at 0.95*7.5 = 7.125 along
                    // the look direction, short of the tip burst at 7.5.
                    double progress = s / (double) segments;
                    // Zigzag lateral offset
                    double zigzag = Math.sin(s * 0.8) * 2.5;
                    // Even segments put legs on one side and odd segments on the other, so
                    // consecutive segments alternate.
                    double legAlt = (s % 2 == 0) ? 1.0 : -1.0;

                    // Example: s = 2 gives progress 0.1, zigzag sin(1.6)*2.5 ≈ 2.50, so the body
                    // sits 0.75 forward and about 2.5 to the side.
                    double bodyX = look.field_72450_a * progress * length + perpX * zigzag;
                    double bodyZ = look.field_72449_c * progress * length + perpZ * zigzag;
                    // Four half-waves of the sine over the body make it hump up and down between
                    // heights 0.5 and 1.3.
                    double bodyY = 0.5 + Math.abs(Math.sin(progress * Math.PI * 4)) * 0.8;

                    // Central body spine
                    sw.func_195598_a(particleType,
                        player.func_226277_ct_() + bodyX, player.func_226278_cu_() + bodyY, player.func_226281_cx_() + bodyZ,
                        0, look.field_72450_a * 0.22, 0.02, look.field_72449_c * 0.22, 1.0);

                    // Alternating legs per segment
                    for (int leg = 1; leg <= legsPerSide; leg++) {
                        // Legs branch sideways from the zigzagged body point, not from the
                        // straight look line.
                        double legLen = (leg * 0.4);
                        double legOx = bodyX + perpX * legLen * legAlt;
                        double legOz = bodyZ + perpZ * legLen * legAlt;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + legOx, player.func_226278_cu_() + bodyY, player.func_226281_cx_() + legOz,
                            0, perpX * legAlt * 0.14, 0.0, perpZ * legAlt * 0.14, 1.0);

                        // Marks only the outermost leg of each segment.
                        if (leg == legsPerSide) {
                            sw.func_195598_a(ParticleTypes.field_197620_m,
                                player.func_226277_ct_() + legOx, player.func_226278_cu_() + bodyY, player.func_226281_cx_() + legOz,
                                0, perpX * legAlt * 0.08, 0.05, perpZ * legAlt * 0.08, 1.0);
                        }
                    }
                });
                // An interrupt ends only the current sleep; the segment loop continues.
                try { Thread.sleep(55); } catch (InterruptedException ignored) {}
            }

            // Queued after the loop however it ended, so the tip burst also fires when
            // func_70089_S() turned false partway through.
            sw.func_73046_m().execute(() -> {
                // Terminal sting at the tip of the creature
                double endX = look.field_72450_a * length;
                // The tip uses the straight look line without zigzag, so it can sit to the side of
                // where the body ends.
                double endZ = look.field_72449_c * length;
                sw.func_195598_a(ParticleTypes.field_197620_m,
                    player.func_226277_ct_() + endX, player.func_226278_cu_() + 0.8, player.func_226281_cx_() + endZ,
                    12, 0.6, 0.4, 0.6, 0.18);
                sw.func_195598_a(ParticleTypes.field_197614_g,
                    player.func_226277_ct_() + endX, player.func_226278_cu_() + 0.8, player.func_226281_cx_() + endZ,
                    6, 0.4, 0.3, 0.4, 0.2);
            });
        }).start();
    }

    /**
     * Unlike getRadius, returns null without throwing when no level is set.
     */
    public InsectLevel getLevel() { return this.level; }
    /**
     * The cast throws ClassCastException if given a constant from another enum; the new level
     * takes effect on the next getRadius or spawnParticles call, not on threads already running.
     */
    @Override public void setLevel(Enum<?> nextLevel) { this.level = (InsectLevel) nextLevel; }
    /**
     * Returns -1 as the no-level marker; otherwise the constant's declaration position in
     * InsectLevel.
     */
    @Override public int getCurrentLevelIndex() { return this.level != null ? this.level.ordinal() : -1; }
}
