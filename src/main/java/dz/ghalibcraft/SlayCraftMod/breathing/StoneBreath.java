/*
 * Drives the stone breathing technique: the current level picks a radius in getRadius and, through
 * spawnParticles, one of six form routines. Each routine returns at once on a world that fails the
 * func_201670_d check and otherwise casts it to ServerWorld. It then starts a background Thread
 * that loops with Thread.sleep pauses and hands every visual step to the server through execute,
 * so particle and entity calls run on the server's executor. Positions are read from the player
 * when each queued task runs, so the effects follow the player, while forms one and four fix the
 * look vector when the form starts. The level is mutable state read by most methods and replaced
 * through setLevel.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.StoneLevel;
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
 * Parameterised with BasicParticleType so that the superclass receives the same stone particle
 * that the field particleType holds.
 */
public class StoneBreath extends Breath<BasicParticleType> {

    /**
     * Not final: setLevel replaces it, and getRadius, spawnParticles and getCurrentLevelIndex all
     * read whichever value is current.
     */
    private StoneLevel level;
    /**
     * Holds the same particle that is passed to super; the form routines emit through this field.
     */
    private final BasicParticleType particleType = BreatheParticles.STONE_PARTICLE;

    /**
     * Stores the given level as-is; a null level is accepted here and shows up as -1 in
     * getCurrentLevelIndex.
     */
    public StoneBreath(StoneLevel level) {
        super(BreatheParticles.STONE_PARTICLE);
        this.level = level;
    }

    @Override
    public double getRadius() {
        // Radius per form, e.g. THIRD_FORM gives 3.0 and SIXTH_FORM gives 8.0; any constant not
        // listed falls through to 3.5.
        switch (level) {
            case FIRST_FORM:    return 5.0;
            case SECOND_FORM:   return 4.0;
            case THIRD_FORM:    return 3.0;
            case FOURTH_FORM:   return 6.5;
            case FIFTH_FORM:    return 7.0;
            case SIXTH_FORM:    return 8.0;
            default:            return 3.5;
        }
    }

    @Override
    public String getBreathName() {
        return "Stone Breath";
    }

    /**
     * Dispatches on the current level; a level without a case spawns nothing.
     */
    public void spawnParticles(World world, PlayerEntity player) {
        switch (this.level) {
            case FIRST_FORM:    spawnSerpentiniteBipolar(world, player); break;
            case SECOND_FORM:   spawnUpperSmash(world, player); break;
            case THIRD_FORM:    spawnStoneSkin(world, player); break;
            case FOURTH_FORM:   spawnVolcanicRockRapidConquest(world, player); break;
            case FIFTH_FORM:    spawnArcsOfJustice(world, player); break;
            case SIXTH_FORM:    spawnRumblingBoulder(world, player); break;
        }
    }

    // ── 1st Form: Serpentinite Bipolar ──────────────────────────────────────
    // Two stone waves that undulate left and right of the look direction
    // and travel forward from the player.
    private void spawnSerpentiniteBipolar(World world, PlayerEntity player) {
        // Only worlds that pass this guard reach the ServerWorld cast below.
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // The look vector is sampled once here, so turning during the 30 steps does not bend the
        // waves.
        Vector3d look = player.func_70676_i(1.0f);
        // (perpX, perpZ) is the look's horizontal pair rotated by 90 degrees, giving the sideways
        // axis that the waves swing along.
        double perpX =  -look.field_72449_c;
        double perpZ =   look.field_72450_a;

        // Thirty steps with a 23 ms sleep spread the wave over roughly 0.7 seconds; the loop stops
        // early once func_70089_S returns false for the player.
        new Thread(() -> {
            int steps = 30;
            for (int step = 0; step < steps; step++) {
                final int fStep = step;
                if (!player.func_70089_S()) break;
                serverWorld.func_73046_m().execute(() -> {
                    // progress runs from 0 to 29/30, so the wave heads reach about 5.3 blocks
                    // ahead, never the full 5.5.
                    double progress = (double) fStep / steps;
                    // Two mirrored waves, left and right of the look direction
                    for (int side = 0; side < 2; side++) {
                        double sideSign = (side == 0) ? 1.0 : -1.0;
                        // Sinusoidal curve so the wave undulates like a serpent
                        double curve = Math.sin(progress * Math.PI * 3) * 1.8 * sideSign;
                        double px = player.func_226277_ct_() + look.field_72450_a * progress * 5.5 + perpX * curve;
                        // The absolute value of the same sine lifts the wave up to 0.4 above the
                        // base height of 1.0 at each swing peak.
                        double py = player.func_226278_cu_() + 1.0 + Math.abs(Math.sin(progress * Math.PI * 3)) * 0.4;
                        double pz = player.func_226281_cx_() + look.field_72449_c * progress * 5.5 + perpZ * curve;
                        // With a count of 0, the three offsets act as a motion vector scaled by
                        // the final 1.0: a forward 0.3 plus a sideways push proportional to the
                        // curve.
                        serverWorld.func_195598_a(particleType, px, py, pz,
                            0,
                            look.field_72450_a * 0.3 + perpX * curve * 0.1, 0.05,
                            look.field_72449_c * 0.3 + perpZ * curve * 0.1, 1.0);
                        // Extra particles at the wave tips during the last steps
                        if (fStep >= steps - 4) {
                            // Only steps 26 to 29 reach here, since steps - 4 is 26; a count of 2
                            // with a spread of 0.2 scatters the particles around each tip.
                            serverWorld.func_195598_a(ParticleTypes.field_197614_g,
                                px, py, pz, 2, 0.2, 0.2, 0.2, 0.1);
                        }
                    }
                    // Scatter some rubble between the waves
                    serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                        player.func_226277_ct_() + look.field_72450_a * progress * 5.5,
                        player.func_226278_cu_() + 0.5,
                        player.func_226281_cx_() + look.field_72449_c * progress * 5.5,
                        1, 0.2, 0.1, 0.2, 0.02);
                });
                // An interrupt is swallowed and the loop carries on, so interrupting this thread
                // does not end the effect.
                try { Thread.sleep(23); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 2nd Form: Upper Smash ────────────────────────────────────────────────
    // The player is launched upward; a ring bursts out around the launch point
    // and stone particles rise alongside the player.
    private void spawnUpperSmash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Initial upward launch
        serverWorld.func_73046_m().execute(() -> {
            // Offsets the player's current motion by (0, 0.9, 0) instead of replacing it, so any
            // horizontal motion is kept.
            player.func_213317_d(player.func_213322_ci().func_72441_c(0, 0.9, 0));
            player.field_70133_I = true;
        });

        // The ring burst is queued at once, then 20 follow-up steps 40 ms apart track the player
        // for about 0.8 seconds as it rises.
        new Thread(() -> {
            serverWorld.func_73046_m().execute(() -> {
                // Ring of particles bursting out under the player
                for (int i = 0; i < 24; i++) {
                    // There are 24 points, 15 degrees apart, on a 2.5-block circle; the motion
                    // vector rx * 0.25 points outward, e.g. at angle 0 it is (0.625, 0.15, 0).
                    double ang = 2 * Math.PI * i / 24;
                    double rx = Math.cos(ang) * 2.5;
                    double rz = Math.sin(ang) * 2.5;
                    serverWorld.func_195598_a(particleType,
                        player.func_226277_ct_() + rx, player.func_226278_cu_() + 0.2, player.func_226281_cx_() + rz,
                        0, rx * 0.25, 0.15, rz * 0.25, 1.0);
                    // The second particle sits at 60 percent of the radius and gets a slower
                    // outward push.
                    serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                        player.func_226277_ct_() + rx * 0.6, player.func_226278_cu_() + 0.1, player.func_226281_cx_() + rz * 0.6,
                        0, rx * 0.15, 0.1, rz * 0.15, 1.0);
                }
                // Central burst at the player's feet
                serverWorld.func_195598_a(ParticleTypes.field_197627_t,
                    player.func_226277_ct_(), player.func_226278_cu_() + 0.3, player.func_226281_cx_(), 1, 0.3, 0.1, 0.3, 0.1);
            });
            // Follow the player while rising
            for (int i = 0; i < 20 && player.func_70089_S(); i++) {
                final int fi = i;
                serverWorld.func_73046_m().execute(() -> {
                    // Particles rising around the player as it ascends
                    double t = fi / 20.0;
                    for (int p = 0; p < 5; p++) {
                        double angle = world.field_73012_v.nextDouble() * Math.PI * 2;
                        // Each of the five particles rolls its own angle and a distance between
                        // 0.5 and 2.5 blocks from the player.
                        double dist = 0.5 + world.field_73012_v.nextDouble() * 2.0;
                        double ox = Math.cos(angle) * dist, oz = Math.sin(angle) * dist;
                        double vy = 0.35 + world.field_73012_v.nextDouble() * 0.2;
                        serverWorld.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + t * 3.5, player.func_226281_cx_() + oz,
                            0, ox * 0.05, vy * (1 - t), oz * 0.05, 1.0);
                    }
                    // Runs on steps 0, 4, 8, 12 and 16, five puffs in all.
                    if (fi % 4 == 0) {
                        serverWorld.func_195598_a(ParticleTypes.field_197614_g,
                            player.func_226277_ct_(), player.func_226278_cu_() + t * 3.5, player.func_226281_cx_(),
                            3, 0.5, 0.2, 0.5, 0.2);
                    }
                });
                try { Thread.sleep(40); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 3rd Form: Stone Skin ─────────────────────────────────────────────────
    // Grants resistance (with slowness); rings of stone particles close in on
    // the player, followed by a burst outward around the body.
    private void spawnStoneSkin(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        // Apply stone skin buffs
        serverWorld.func_73046_m().execute(() -> {
            // Both effects last 100 ticks; amplifiers 2 and 1 correspond to effect levels III and
            // II.
            player.func_195064_c(new EffectInstance(Effects.field_76429_m, 100, 2, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 1, false, false));
        });

        new Thread(() -> {
            // Stage 1: 3 stacked rings of particles drawn inward
            for (int ring = 0; ring < 3; ring++) {
                final int fRing = ring;
                serverWorld.func_73046_m().execute(() -> {
                    // The rings sit at heights 0, 0.75 and 1.5 with radii 1.4, 1.3 and 1.2, so
                    // they stack up the body and tighten slightly.
                    double y = fRing * 0.75;
                    double r = 1.4 - fRing * 0.1;
                    int count = 24;
                    for (int i = 0; i < count; i++) {
                        double ang = 2 * Math.PI * i / count;
                        double ox = Math.cos(ang) * r, oz = Math.sin(ang) * r;
                        // The motion vector is the negated offset, so each particle drifts toward
                        // the player's vertical axis.
                        serverWorld.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + y, player.func_226281_cx_() + oz,
                            0, -ox * 0.08, 0.0, -oz * 0.08, 1.0);
                        // Every fourth of the 24 points, six per ring, also drops a rubble
                        // particle.
                        if (i % 4 == 0) {
                            serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + y, player.func_226281_cx_() + oz,
                                1, 0.1, 0.05, 0.1, 0.02);
                        }
                    }
                });
                // With this sleep after each ring plus the 80 ms pause below, the outward burst
                // arrives about 440 ms after the first ring.
                try { Thread.sleep(120); } catch (InterruptedException ignored) {}
            }
            // Stage 2: burst outward around the body
            try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            serverWorld.func_73046_m().execute(() -> {
                int burst = 32;
                for (int i = 0; i < burst; i++) {
                    double ang = 2 * Math.PI * i / burst;
                    // Places 32 points on a 1.3-block circle one block up, each pushed gently
                    // outward.
                    double ox = Math.cos(ang) * 1.3, oz = Math.sin(ang) * 1.3;
                    serverWorld.func_195598_a(particleType,
                        player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                        0, ox * 0.05, 0.1, oz * 0.05, 1.0);
                }
                serverWorld.func_195598_a(ParticleTypes.field_197614_g,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                    6, 0.6, 0.6, 0.6, 0.1);
            });
        }).start();
    }

    // ── 4th Form: Volcanic Rock Rapid Conquest ───────────────────────────────
    // Rapid fire: 6 successive spike salvos fired one after another in a line
    // in the look direction, each further out, ending in a larger detonation.
    private void spawnVolcanicRockRapidConquest(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;
        // Sampled once, so all six salvos stay on the line the player faced at the start, while
        // their origin still follows the player's position.
        Vector3d look = player.func_70676_i(1.0f);

        new Thread(() -> {
            for (int strike = 0; strike < 6; strike++) {
                final int fStrike = strike;
                if (!player.func_70089_S()) break;
                serverWorld.func_73046_m().execute(() -> {
                    // Salvo centres fall at 1.5, 2.6, 3.7, 4.8, 5.9 and 7.0 blocks along the look
                    // line.
                    double dist = 1.5 + fStrike * 1.1;
                    double cx = player.func_226277_ct_() + look.field_72450_a * dist;
                    double cy = player.func_226278_cu_() + 1.0;
                    double cz = player.func_226281_cx_() + look.field_72449_c * dist;

                    // Each strike: a small spike eruption
                    int spikes = 14;
                    for (int i = 0; i < spikes; i++) {
                        // lat lies in [-0.6, 0.6) and spreads the spikes sideways across the line,
                        // using the same 90-degree rotation as the first form.
                        double lat = (world.field_73012_v.nextDouble() - 0.5) * 1.2;
                        double offX = -look.field_72449_c * lat, offZ = look.field_72450_a * lat;
                        double vx = look.field_72450_a * 0.2 + offX * 0.15;
                        double vz = look.field_72449_c * 0.2 + offZ * 0.15;
                        // Gives an upward push between 0.10 and 0.25.
                        double vy = 0.10 + world.field_73012_v.nextDouble() * 0.15;
                        serverWorld.func_195598_a(particleType,
                            cx + offX, cy, cz + offZ, 0, vx, vy, vz, 1.0);
                    }
                    // Core burst each time
                    serverWorld.func_195598_a(ParticleTypes.field_197595_F,
                        cx, cy, cz, 3, 0.3, 0.2, 0.3, 0.1);
                    serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                        cx, cy + 0.5, cz, 4, 0.4, 0.3, 0.4, 0.05);
                    // fStrike 5 is the sixth and last salvo; if the loop stopped early, no
                    // detonation plays.
                    if (fStrike == 5) {
                        // Final strike: bigger detonation
                        serverWorld.func_195598_a(ParticleTypes.field_197614_g, cx, cy, cz, 8, 0.5, 0.5, 0.5, 0.2);
                        serverWorld.func_195598_a(ParticleTypes.field_197627_t, cx, cy, cz, 1, 0.1, 0.1, 0.1, 0.1);
                    }
                });
                // With 90 ms between salvos, the six salvos take about half a second.
                try { Thread.sleep(90); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 5th Form: Arcs of Justice ────────────────────────────────────────────
    // Eight arcs spread outward from the player in all horizontal directions,
    // rising and falling over the course of the sweep.
    private void spawnArcsOfJustice(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        new Thread(() -> {
            int steps = 22;
            for (int step = 0; step < steps; step++) {
                final int fStep = step;
                if (!player.func_70089_S()) break;
                serverWorld.func_73046_m().execute(() -> {
                    // t runs from 0 to 21/22, so the arcs reach about 6.2 blocks out and phase
                    // stays short of π.
                    double t = (double) fStep / steps;
                    double phase = t * Math.PI;  // half sine period over the sweep
                    double dist = t * 6.5;

                    // The arcs rise to their peak halfway and come back down
                    double arcHeight = Math.sin(phase) * 2.8;
                    int arcCount = 8;
                    for (int arc = 0; arc < arcCount; arc++) {
                        double arcAngle = (Math.PI / 4.0) * arc;  // one arc every 45°
                        double px = player.func_226277_ct_() + dist * Math.cos(arcAngle);
                        double pz = player.func_226281_cx_() + dist * Math.sin(arcAngle);
                        double py = player.func_226278_cu_() + arcHeight;

                        // Velocity points outward along each arc's direction
                        double vx = Math.cos(arcAngle) * 0.3;
                        double vz = Math.sin(arcAngle) * 0.3;
                        // cos(phase) is positive before the midpoint and negative after it, so
                        // particles drift up while the arcs rise and down as they fall.
                        double vy = Math.cos(phase) * 0.15;
                        serverWorld.func_195598_a(particleType, px, py, pz, 0, vx, vy, vz, 1.0);
                        // Steps 0, 3, …, 21 add a trail particle at 85 percent of the distance and
                        // 90 percent of the height.
                        if (fStep % 3 == 0) {
                            // Shimmer trail below the arc
                            serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                                player.func_226277_ct_() + dist * 0.85 * Math.cos(arcAngle),
                                player.func_226278_cu_() + arcHeight * 0.9,
                                player.func_226281_cx_() + dist * 0.85 * Math.sin(arcAngle),
                                0, vx * 0.5, 0.02, vz * 0.5, 1.0);
                        }
                    }
                    // steps / 2 is 11, where t is 0.5: the arc height is the full 2.8 and the arcs
                    // are 3.25 blocks out.
                    if (fStep == steps / 2) {
                        // Center burst at peak of sweep
                        serverWorld.func_195598_a(ParticleTypes.field_197614_g,
                            player.func_226277_ct_(), player.func_226278_cu_() + 2, player.func_226281_cx_(),
                            10, 1.5, 0.5, 1.5, 0.2);
                    }
                });
                // Twenty-two steps at 35 ms make the sweep last about 0.77 seconds.
                try { Thread.sleep(35); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ── 6th Form: Rumbling Boulder ───────────────────────────────────────────
    // 5 concentric seismic rings expand outward with increasing intensity.
    // The ground itself appears to split; rubble flies with the wave front.
    private void spawnRumblingBoulder(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld serverWorld = (ServerWorld) world;

        new Thread(() -> {
            for (int ring = 0; ring < 5; ring++) {
                final int fRing = ring;
                if (!player.func_70089_S()) break;
                serverWorld.func_73046_m().execute(() -> {
                    // Radii run 1.5, 2.9, 4.3, 5.7 and 7.1 with 28, 36, 44, 52 and 60 points, so
                    // the spacing along a ring grows from about 0.34 to 0.74 blocks.
                    double r = 1.5 + fRing * 1.4;
                    int particlesOnRing = 28 + fRing * 8;
                    for (int i = 0; i < particlesOnRing; i++) {
                        double ang = 2 * Math.PI * i / particlesOnRing;
                        double ox = r * Math.cos(ang), oz = r * Math.sin(ang);
                        // Velocity: shockwave pushes outward
                        double vx = ox * 0.18, vz = oz * 0.18;
                        // Ring gets higher as it expands — simulating earth rise
                        double vy = 0.10 + fRing * 0.04;
                        // The outward push scales with the offset, so outer rings move faster,
                        // from 0.27 on the first ring to about 1.28 on the last, while the upward
                        // push rises from 0.10 to 0.26.
                        serverWorld.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + 0.3, player.func_226281_cx_() + oz,
                            0, vx, vy, vz, 1.0);
                        // Every third point adds rubble slightly inside the ring.
                        if (i % 3 == 0) {
                            serverWorld.func_195598_a(ParticleTypes.field_239813_am_,
                                player.func_226277_ct_() + ox * 0.8, player.func_226278_cu_() + 0.4, player.func_226281_cx_() + oz * 0.8,
                                0, vx * 0.4, 0.15, vz * 0.4, 1.0);
                        }
                    }
                    // Final ring: closing burst around the player
                    if (fRing == 4) {
                        // fRing 4 is the last ring; an early stop skips this burst.
                        serverWorld.func_195598_a(ParticleTypes.field_197627_t,
                            player.func_226277_ct_(), player.func_226278_cu_() + 0.5, player.func_226281_cx_(), 1, 1.5, 0.2, 1.5, 0.3);
                        serverWorld.func_195598_a(ParticleTypes.field_197614_g,
                            player.func_226277_ct_(), player.func_226278_cu_() + 0.8, player.func_226281_cx_(), 12, 2.0, 0.5, 2.0, 0.3);
                    }
                });
                // The aftershock below is queued after this pause, so every ring, the last one
                // included, is followed 120 ms later by rubble.
                try { Thread.sleep(120); } catch (InterruptedException ignored) {}
                // Scattered rubble between rings, like aftershocks
                serverWorld.func_73046_m().execute(() -> {
                    for (int p = 0; p < 8; p++) {
                        double ang = world.field_73012_v.nextDouble() * Math.PI * 2;
                        // The scatter radius grows with the ring, from at most 2.0 blocks after
                        // the first ring to at most 6.8 after the last.
                        double rd = 0.5 + world.field_73012_v.nextDouble() * (1.5 + fRing * 1.2);
                        double ox = Math.cos(ang) * rd, oz = Math.sin(ang) * rd;
                        serverWorld.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + 0.5, player.func_226281_cx_() + oz,
                            0, ox * 0.05, 0.35 + world.field_73012_v.nextDouble() * 0.2, oz * 0.05, 1.0);
                    }
                });
            }
        }).start();
    }

    @Override
    public StoneLevel[] getLevels() {
        // Returns every constant in declaration order; getCurrentLevelIndex reports a position in
        // this same order.
        return StoneLevel.values();
    }

    public StoneLevel getLevel() {
        return level;
    }

    @Override
    public void setLevel(Enum<?> nextLevel) {
        // Any Enum that is not a StoneLevel fails this cast with a ClassCastException.
        this.level = (StoneLevel) nextLevel;
    }

    @Override
    public int getCurrentLevelIndex() {
        // Uses the ordinal, so the result matches the level's index in getLevels(); -1 means no
        // level is set.
        return this.level != null ? this.level.ordinal() : -1;
    }
}
