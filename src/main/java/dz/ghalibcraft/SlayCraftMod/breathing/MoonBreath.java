/*
 * Holds a MoonLevel and turns it into a radius through getRadius and into one of ten timed
 * particle patterns through spawnParticles, which dispatches on the level to a private spawn
 * method. Each spawn method returns at once when world.func_201670_d() is true; otherwise it casts
 * the world to ServerWorld and starts a new thread. That thread loops over steps, hands each
 * step's drawing to the executor returned by sw.func_73046_m(), then sleeps between steps. Most
 * loops stop early once player.func_70089_S() returns false. getLevels, setLevel and
 * getCurrentLevelIndex expose and replace the level as overrides of Breath.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.MoonLevel;
import dz.ghalibcraft.SlayCraftMod.particles.MoonParticle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class MoonBreath extends Breath<BasicParticleType> {
    /**
     * Not final because setLevel replaces it; getRadius and spawnParticles read it on each call,
     * so a change affects the next call only.
     */
    private MoonLevel level;
    /**
     * Same value the constructor hands to super; every func_195598_a call with the Moon pattern
     * uses this field.
     */
    private final BasicParticleType particleType = MoonParticle.MOON_PARTICLE_TYPE;

    public MoonBreath(MoonLevel level) {
        super(MoonParticle.MOON_PARTICLE_TYPE);
        this.level = level;
    }

    @Override
    public double getRadius() {
        // Each form has a fixed radius. The values do not grow with the form: the fifth form's 3.5
        // is below the fourth's 6.0. Any MoonLevel constant not listed here falls to 3.0.
        switch (level) {
            case FIRST_FORM -> { return 2.5; }
            case SECOND_FORM -> { return 4.0; }
            case THIRD_FORM -> { return 5.5; }
            case FOURTH_FORM -> { return 6.0; }
            case FIFTH_FORM -> { return 3.5; }
            case SIXTH_FORM -> { return 4.5; }
            case SEVENTH_FORM -> { return 5.0; }
            case EIGHTH_FORM -> { return 6.5; }
            case NINTH_FORM -> { return 7.0; }
            case TENTH_FORM -> { return 8.0; }
            default -> { return 3.0; }
        }
    }

    @Override
    public String getBreathName() {
        return "Moon Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // A level with no case here does nothing, so getRadius can still give a value for a level
        // that draws no pattern.
        switch (level) {
            case FIRST_FORM -> spawnLunarSlash(world, player);
            case SECOND_FORM -> spawnMoonCrescent(world, player);
            case THIRD_FORM -> spawnPhantomMoon(world, player);
            case FOURTH_FORM -> spawnLunarFury(world, player);
            case FIFTH_FORM -> spawnShadowCleave(world, player);
            case SIXTH_FORM -> spawnMoonlightDance(world, player);
            case SEVENTH_FORM -> spawnVoidEdge(world, player);
            case EIGHTH_FORM -> spawnNightfallBlitz(world, player);
            case NINTH_FORM -> spawnEclipseSlash(world, player);
            case TENTH_FORM -> spawnFullMoonJudgment(world, player);
        }
    }

    // First Form: Lunar Slash (arc sweeping in front of the player)
    private void spawnLunarSlash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // Read once, before the thread starts, so the slash keeps the direction held when it was
        // triggered, while the player's position is read again at every step.
        Vector3d look = player.func_70676_i(1.0F);
        // Swapping the two look components and negating one gives a horizontal vector at a quarter
        // turn to the look direction, used for the sideways spread of the arc.
        double perpX = -look.field_72449_c;
        double perpZ = look.field_72450_a;

        new Thread(() -> {
            // 25 steps 28 ms apart give about 0.7 seconds.
            for (int step = 0; step < 25 && player.func_70089_S(); step++) {
                final int s = step;
                // Captures the step into s because the loop variable cannot be used inside the
                // lambda; the drawing runs later on the executor, not on this thread.
                sw.func_73046_m().execute(() -> {
                    double t = s / 25.0;
                    // arc runs from -PI/2 at s = 0 to 0.46*PI at s = 24. At s = 0 dist is 0 and
                    // side is -1.8, a point beside the player; at s = 12 arc is about -0.063,
                    // giving dist 2.495 and side -0.11, nearly straight ahead; at s = 24 dist is
                    // 0.31 and side 1.79, on the other side.
                    double arc = (t - 0.5) * Math.PI;
                    double dist = Math.cos(arc) * 2.5;
                    double side = Math.sin(arc) * 1.8;
                    double ox = look.field_72450_a * dist + perpX * side;
                    double oz = look.field_72449_c * dist + perpZ * side;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + oz,
                            0, look.field_72450_a * 0.2 + perpX * Math.cos(arc) * 0.15, 0.02, look.field_72449_c * 0.2 + perpZ * Math.cos(arc) * 0.15, 1.0);
                });
                // An interrupt is ignored, so the loop simply moves on to the next step.
                try { Thread.sleep(28); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Second Form: Moon Crescent (expanding half circle)
    private void spawnMoonCrescent(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int step = 0; step < 30 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // radius grows linearly from 0 at s = 0, when all 30 points sit on the player,
                    // to 5.0 * 29/30, about 4.83, at s = 29.
                    double t = s / 30.0;
                    double radius = 5.0 * t;
                    int pts = 30;
                    for (int i = 0; i < pts; i++) {
                        // angle covers 0 to 29/30 of PI, so the points form a half circle, not a
                        // full ring; the motion values point outward along the same angle.
                        double angle = Math.PI * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_(),
                                player.func_226281_cx_() + oz,
                                0, Math.cos(angle) * 0.15, 0.02, Math.sin(angle) * 0.15, 1.0);
                    }
                });
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Third Form: Phantom Moon
    private void spawnPhantomMoon(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Three widening, slightly rising rings
            for (int wave = 0; wave < 3 && player.func_70089_S(); wave++) {
                final int w = wave;
                sw.func_73046_m().execute(() -> {
                    // The three waves have radii 6, 7 and 8 and heights 0, 0.2 and 0.4, each drawn
                    // with 40 points 9 degrees apart.
                    double radius = 6.0 + w * 1.0;
                    double yOff = w * 0.2;
                    int pts = 40;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2.0 * Math.PI * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, -Math.sin(angle) * 0.12, 0.08, Math.cos(angle) * 0.12, 1.0);
                    }
                });
                // Three waves 110 ms apart; the wave count, not the step delay, bounds the effect.
                try { Thread.sleep(110); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Fourth Form: Lunar Fury (rotating ring with alternating heights)
    private void spawnLunarFury(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int step = 0; step < 40 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 40.0;
                    int pts = 50;
                    double radius = 4.0;
                    for (int i = 0; i < pts; i++) {
                        // Adding t * 2PI rotates the whole 50-point ring with each step, almost a
                        // full turn over 40 steps since t stops at 39/40.
                        double angle = 2.0 * Math.PI * i / pts + t * Math.PI * 2;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        // Even and odd points alternate above and below the player; scaling by 1 +
                        // t spreads them, for example plus or minus 0.75 at s = 20 and plus or
                        // minus 0.9875 at s = 39.
                        double oy = (i % 2 == 0) ? 0.5 : -0.5;
                        oy *= (1.0 + t);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + oy,
                                player.func_226281_cx_() + oz,
                                0, -Math.sin(angle) * 0.2, 0.15, Math.cos(angle) * 0.2, 1.0);
                    }
                });
                try { Thread.sleep(28); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Fifth Form: Shadow Cleave
    private void spawnShadowCleave(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The cleave follows this look direction as captured at trigger time.
        Vector3d look = player.func_70676_i(1.0F);

        new Thread(() -> {
            // Shadows appear around
            sw.func_73046_m().execute(() -> {
                for (int i = 0; i < 40; i++) {
                    // Offsets fall within plus or minus 3 horizontally and 0 to 2 upward, with a
                    // downward motion value of -0.08.
                    double ox = (sw.field_73012_v.nextDouble() - 0.5) * 6;
                    double oz = (sw.field_73012_v.nextDouble() - 0.5) * 6;
                    double oy = sw.field_73012_v.nextDouble() * 2;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, 0, -0.08, 0, 1.0);
                }
            });
            // 80 ms gap between the scattered burst and the start of the slash.
            try { Thread.sleep(80); } catch (InterruptedException ignored) {}

            // Then sharp slash
            for (int step = 0; step < 20 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // Each step places one point further along the look direction, from 0 to 5.7
                    // blocks over 20 steps, at height +1.0.
                    double dist = s * 0.3;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + look.field_72450_a * dist,
                            player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + look.field_72449_c * dist,
                            0, look.field_72450_a * 0.25, 0.02, look.field_72449_c * 0.25, 1.0);
                });
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Sixth Form: Moonlight Dance (rising spiral)
    private void spawnMoonlightDance(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Both values are effectively final, which lets the executor lambda read pts.
            int spiralTurns = 3;
            int pts = 20;
            for (int turn = 0; turn < spiralTurns && player.func_70089_S(); turn++) {
                final int t = turn;
                sw.func_73046_m().execute(() -> {
                    for (int i = 0; i < pts; i++) {
                        // Each turn is rotated by PI/3, that is 60 degrees, and uses radius 3.5,
                        // 4.0 then 4.5 and height 0, 0.5 then 1.0, so the three rings step outward
                        // and upward like a spiral.
                        double angle = 2.0 * Math.PI * i / pts + t * Math.PI / 3;
                        double r = 3.5 + t * 0.5;
                        double ox = r * Math.cos(angle);
                        double oz = r * Math.sin(angle);
                        double oy = 0.5 * t;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + oy,
                                player.func_226281_cx_() + oz,
                                0, -Math.sin(angle) * 0.18, 0.08, Math.cos(angle) * 0.18, 1.0);
                    }
                });
                try { Thread.sleep(130); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Seventh Form: Void Edge
    private void spawnVoidEdge(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int step = 0; step < 3 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // Rings have radii 5.5, 6.5 and 7.5 with 25, 30 and 35 points; more points on
                    // larger rings keep the spacing close to even.
                    double radius = 5.5 + s * 1.0;
                    int pts = 25 + s * 5;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2.0 * Math.PI * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_(),
                                player.func_226281_cx_() + oz,
                                0, Math.cos(angle) * 0.22, 0, Math.sin(angle) * 0.22, 1.0);
                    }
                    // Void center particles
                    sw.func_195598_a(ParticleTypes.field_197599_J, player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(), 4, radius * 0.5, 0.5, radius * 0.5, 0.1);
                });
                try { Thread.sleep(130); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Eighth Form: Nightfall Blitz (random bursts around the player)
    private void spawnNightfallBlitz(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int step = 0; step < 6 && player.func_70089_S(); step++) {
                // The lambda captures no step index, so all six bursts are built the same way and
                // differ only through the random values.
                sw.func_73046_m().execute(() -> {
                    for (int i = 0; i < 10; i++) {
                        double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                        // Radii fall in [1, 5), so no point lands within one block of the player's
                        // centre; heights fall in [0, 2).
                        double radius = sw.field_73012_v.nextDouble() * 4 + 1;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        double oy = sw.field_73012_v.nextDouble() * 2;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + oy,
                                player.func_226281_cx_() + oz,
                                0, Math.cos(angle) * 0.2, 0.25, Math.sin(angle) * 0.2, 1.0);
                    }
                });
                try { Thread.sleep(60); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Ninth Form: Eclipse Slash
    private void spawnEclipseSlash(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            for (int ring = 0; ring < 3 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Rings have radii 4.0, 5.5 and 7.0 and heights 0, 0.5 and 1.0.
                    double radius = 4.0 + r * 1.5;
                    double yOff = r * 0.5;
                    int pts = 40;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2.0 * Math.PI * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox,
                                player.func_226278_cu_() + yOff,
                                player.func_226281_cx_() + oz,
                                0, -Math.sin(angle) * 0.2, 0.15, Math.cos(angle) * 0.2, 1.0);
                    }
                    // Extra burst on the last ring
                    if (r == 2) {
                        // Runs only with the third ring; if the loop stops early because
                        // player.func_70089_S() turned false, this burst is skipped.
                        sw.func_195598_a(ParticleTypes.field_197599_J, player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(), 6, 2.0, 0.8, 2.0, 0.12);
                    }
                });
                try { Thread.sleep(130); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // Tenth Form: Full Moon Judgment
    private void spawnFullMoonJudgment(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Phase 1: Shadow gather
            sw.func_73046_m().execute(() -> {
                for (int i = 0; i < 40; i++) {
                    // 40 random points at radius [1, 7) and height [0, 3); the negated motion
                    // values point inward and downward, so they close in on the player.
                    double angle = sw.field_73012_v.nextDouble() * Math.PI * 2;
                    double radius = sw.field_73012_v.nextDouble() * 6 + 1;
                    double ox = radius * Math.cos(angle);
                    double oz = radius * Math.sin(angle);
                    double oy = sw.field_73012_v.nextDouble() * 3;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, -Math.cos(angle) * 0.18, -0.05, -Math.sin(angle) * 0.18, 1.0);
                }
            });
            // The longest pause in the file, 300 ms, separates the gather from the rings.
            try { Thread.sleep(300); } catch (InterruptedException ignored) {}

            // Phase 2: expanding rings, ending in a final burst
            for (int ring = 0; ring < 5 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Five rings have radii 1.0, 2.5, 4.0, 5.5 and 7.0 and 50, 60, 70, 80 and 90
                    // points; each point gets its own random height in [0, 3).
                    double radius = r * 1.5 + 1.0;
                    int pts = 50 + r * 10;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2.0 * Math.PI * i / pts;
                        double ox = radius * Math.cos(angle);
                        double oz = radius * Math.sin(angle);
                        double oy = sw.field_73012_v.nextDouble() * 3;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy,
                                player.func_226281_cx_() + oz,
                                0, Math.cos(angle) * 0.25, 0.3, Math.sin(angle) * 0.25, 1.0);
                    }
                    // Only the fifth ring (r == 4) adds the two closing calls, and only when all
                    // five rings ran without player.func_70089_S() turning false.
                    if (r == 4) {
                        sw.func_195598_a(ParticleTypes.field_197626_s, player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(), 1, 0, 0, 0, 0);
                        sw.func_195598_a(ParticleTypes.field_197599_J, player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(), 10, 3.0, 1.5, 3.0, 0.15);
                    }
                });
                try { Thread.sleep(90); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    @Override
    public MoonLevel[] getLevels() {
        // values() returns a new array on each call, in declaration order, so an index from
        // getCurrentLevelIndex matches a position in it.
        return MoonLevel.values();
    }

    @Override
    public void setLevel(Enum<?> nextLevel) {
        // The cast throws ClassCastException for an enum of any other type; null is accepted and
        // stored.
        this.level = (MoonLevel) nextLevel;
    }

    @Override
    public int getCurrentLevelIndex() {
        // Gives -1 when no level is set; otherwise the ordinal, which is the level's position in
        // the getLevels array.
        return level != null ? level.ordinal() : -1;
    }

}
