/*
 * Builds five serpent effects for the player, one per SerpentLevel, and returns a fixed radius for
 * each of them. spawnParticles switches on the current level and calls one private routine. Each
 * routine returns at once unless the world check passes, then casts the world to ServerWorld. Each
 * starts a new thread that sleeps between steps and posts every step's particle calls through the
 * server's execute, so the particle calls do not run on that thread. Some routines also queue an
 * effect on the player. The level is the only state that changes; setLevel replaces it, and later
 * calls to getRadius and spawnParticles use the new value.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.SerpentLevel;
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
 * Serpent Breath.
 *
 * Each form has its own area-of-effect shape:
 *  §1 Winding Serpent Slash   – wide horizontal serpent arc sweep
 *  §2 Venom Fangs             – forward fan of snake-fang strikes
 *  §3 Coil Choke              – shrinking spiral rising around the player
 *  §4 Twin Headed Reptile     – mirrored dual serpent cut
 *  §5 Slithering Serpent      – serpent trails slithering out in four directions
 */
public class SerpentBreath extends Breath<BasicParticleType> {
    private SerpentLevel level;
    /**
     * Holds the same constant that the constructor passes to super. The spawn routines read this
     * field for their main particles.
     */
    private final BasicParticleType particleType = BreatheParticles.SERPENT_PARTICLE;

    public SerpentBreath(SerpentLevel level) {
        super(BreatheParticles.SERPENT_PARTICLE);
        this.level = level;
    }

    @Override public SerpentLevel[] getLevels() { return SerpentLevel.values(); }

    @Override
    public double getRadius() {
        // level must be non-null here, because a switch on a null enum throws
        // NullPointerException, whereas getCurrentLevelIndex returns -1 for null.
        switch (level) {
            case FIRST_FORM:   return 6.0;  // Wide horizontal sweep
            case SECOND_FORM:  return 4.5;  // Forward fan
            case THIRD_FORM:   return 3.5;  // Tight spiral cylinder
            case FOURTH_FORM:  return 7.0;  // Twin arc
            case FIFTH_FORM:   return 8.0;  // Long train range
            default:           return 4.0;
        }
    }

    @Override public String getBreathName() { return "Serpent Breath"; }

    public void spawnParticles(World world, PlayerEntity player) {
        // Each call starts its own thread, so calling this again before an effect finishes makes
        // two effects run at the same time.
        switch (level) {
            case FIRST_FORM:   spawnWindingSerpentSlash(world, player); break;
            case SECOND_FORM:  spawnVenomFangsOfTheNarrowHead(world, player); break;
            case THIRD_FORM:   spawnCoilChoke(world, player); break;
            case FOURTH_FORM:  spawnTwinHeadedReptile(world, player); break;
            case FIFTH_FORM:   spawnSlitheringSerpent(world, player); break;
            default: break;
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // §1 – WINDING SERPENT SLASH
    //      A wide sinusoidal serpent arc sweeps horizontally across front arc.
    //      The serpent body undulates vertically while moving forward.
    // ════════════════════════════════════════════════════════════════════
    private void spawnWindingSerpentSlash(World world, PlayerEntity player) {
        // The cast on the next line is only reached when this check is false.
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;
        // Read once, so the serpent keeps its first direction even if the player turns. The
        // player's position is still read at every step.
        Vector3d look = player.func_70676_i(1.0f);
        // The vector (-z, x) is the look direction turned 90 degrees horizontally and carries the
        // side-to-side weave.
        double perpX  = -look.field_72449_c;
        double perpZ  =  look.field_72450_a;

        new Thread(() -> {
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // t goes from 0 to 0.98 over 50 steps about 22 ms apart.
                    double t     = s / 50.0;
                    // Sine wave: serpent weaves left-right
                    double sideOffset = Math.sin(t * Math.PI * 4) * 2.5;
                    double windY = Math.sin(t * Math.PI * 6) * 0.8; // vertical undulation
                    double ox    = look.field_72450_a * t * 6  + perpX * sideOffset;
                    double oz    = look.field_72449_c * t * 6  + perpZ * sideOffset;
                    // The sideways part of the velocity uses the cosine of the same phase, so
                    // particles drift the way the wave is heading at that point.
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_() + 1.0 + windY,
                            player.func_226281_cx_() + oz,
                            0, look.field_72450_a*0.25 + perpX*Math.cos(t*Math.PI*4)*0.15, 0.02,
                               look.field_72449_c*0.25 + perpZ*Math.cos(t*Math.PI*4)*0.15, 1.0);
                    // Adds a second particle on every third step, 17 times over the full run.
                    if (s % 3 == 0) {
                        sw.func_195598_a(ParticleTypes.field_197620_m,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0 + windY,
                                player.func_226281_cx_() + oz, 0, 0, 0.08, 0, 1.0);
                    }
                });
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §2 – VENOM FANGS OF THE NARROW HEAD
    //      Five fan-shaped fang arcs shoot forward like a snake striking.
    //      Each fang is a narrow forward line with venom cloud at impact point.
    // ════════════════════════════════════════════════════════════════════
    private void spawnVenomFangsOfTheNarrowHead(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0f);

        new Thread(() -> {
            // Five fangs, about 80 ms apart, with every fang drawn whole in a single posted step.
            for (int fang = 0; fang < 5 && player.func_70089_S(); fang++) {
                final int f = fang;
                sw.func_73046_m().execute(() -> {
                    // f = 0 to 4 gives angles of -0.6, -0.3, 0, 0.3 and 0.6 rad, centred on the
                    // look direction.
                    double fangAngle = (f - 2) * 0.3; // fan spread ±0.6 rad
                    double cos = Math.cos(fangAngle);
                    double sin = Math.sin(fangAngle);
                    // Each fang is a short forward ray with particles every 0.3 blocks
                    for (int i = 0; i < 15; i++) {
                        double dist  = i * 0.3;
                        // A 2D rotation of the look vector's x and z by fangAngle. At fangAngle =
                        // 0 it gives back the look direction.
                        double dirX  = look.field_72450_a * cos - look.field_72449_c * sin;
                        double dirZ  = look.field_72450_a * sin + look.field_72449_c * cos;
                        double px    = dirX * dist;
                        double pz    = dirZ * dist;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + px, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + pz,
                                0, dirX * 0.25, 0, dirZ * 0.25, 1.0);
                        sw.func_195598_a(ParticleTypes.field_197620_m,
                                player.func_226277_ct_() + px, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + pz,
                                0, 0, 0.04, 0, 1.0);
                    }
                    // Venom burst at fang tip
                    double tipX = look.field_72450_a * cos - look.field_72449_c * sin;
                    double tipZ = look.field_72450_a * sin + look.field_72449_c * cos;
                    // The tip uses the same direction as the ray and sits at 4.5, just past the
                    // ray's last point at 14 * 0.3 = 4.2.
                    sw.func_195598_a(ParticleTypes.field_197592_C,
                            player.func_226277_ct_() + tipX * 4.5, player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + tipZ * 4.5,
                            3, 0.2, 0.2, 0.2, 0.1);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §3 – COIL CHOKE
    //      Serpent coil spirals upward around the player, tightening as it rises.
    // ════════════════════════════════════════════════════════════════════
    private void spawnCoilChoke(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        new Thread(() -> {
            // Runs 60 steps about 20 ms apart.
            for (int step = 0; step < 60 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t      = s / 60.0;
                    // Coil radius shrinks from 3.0 towards 1.5
                    double radius = 3.0 - t * 1.5;
                    // 6π over the run gives three turns, while oy rises to about 1.97.
                    double angle  = t * Math.PI * 6;
                    double ox     = radius * Math.cos(angle);
                    double oz     = radius * Math.sin(angle);
                    double oy     = t * 2.0; // rises
                    // Using -ox and -oz as velocity points each particle back toward the player's
                    // axis.
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                            0, -ox*0.1, 0.02, -oz*0.1, 1.0);
                    // Adds an extra particle on steps 0, 5, ..., 55, which is 12 times.
                    if (s % 5 == 0) {
                        sw.func_195598_a(ParticleTypes.field_197620_m,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                1, 0.2, 0.1, 0.2, 0.05);
                    }
                });
                try { Thread.sleep(20); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §4 – TWIN HEADED REPTILE
    //      Two serpent heads travel forward in arcs, splitting and crossing.
    //      Left head and right head mirror each other.
    // ════════════════════════════════════════════════════════════════════
    private void spawnTwinHeadedReptile(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70676_i(1.0f);
        double perpX  = -look.field_72449_c;
        double perpZ  =  look.field_72450_a;

        new Thread(() -> {
            // Runs 40 steps about 30 ms apart, with both heads drawn in each step.
            for (int step = 0; step < 40 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 40.0;
                    for (int head = 0; head < 2; head++) {
                        // dir flips the sign of the sideways offset and of its velocity, so the
                        // two heads mirror each other across the look line.
                        double dir     = head == 0 ? 1.0 : -1.0; // mirror left/right
                        // Both heads meet on the centre line wherever sin(3πt) is 0, which happens
                        // at t = 0 and near t = 1/3 and 2/3 (s = 0, about 13 and about 27).
                        // Between those points they reach up to 3.0 to each side.
                        double wind    = Math.sin(t * Math.PI * 3) * 3.0 * dir;
                        double ox      = look.field_72450_a * t * 7 + perpX * wind;
                        double oz      = look.field_72449_c * t * 7 + perpZ * wind;
                        // The height goes from 1.0 up to 2.0 and back in each half wave, the same
                        // for both heads.
                        double oy      = 1.0 + Math.abs(Math.sin(t * Math.PI * 3));
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, look.field_72450_a*0.25 + perpX*Math.cos(t*Math.PI*3)*0.12*dir, 0.08,
                                   look.field_72449_c*0.25 + perpZ*Math.cos(t*Math.PI*3)*0.12*dir, 1.0);
                        // Adds a second particle for each head on even steps.
                        if (s % 2 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197592_C,
                                    player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                    0, 0, 0, 0, 1.0);
                        }
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    // ════════════════════════════════════════════════════════════════════
    // §5 – SLITHERING SERPENT
    //      Player gains speed; serpent trails of particles slither outward
    //      in four directions near ground level, curving like a moving body.
    // ════════════════════════════════════════════════════════════════════
    private void spawnSlitheringSerpent(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        final ServerWorld sw = (ServerWorld) world;

        // Queued before the thread starts. The effect lasts 60 with amplifier 3, and both boolean
        // flags are false.
        sw.func_73046_m().execute(() ->
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 60, 3, false, false)));

        new Thread(() -> {
            // Runs 50 steps about 25 ms apart, with all four trails drawn in each step.
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double t = s / 50.0;
                    // 4 serpent trails in 4 compass directions
                    for (int serpent = 0; serpent < 4; serpent++) {
                        // The trails start at 0, π/2, π and 3π/2, which are fixed world
                        // directions, not ones relative to where the player looks.
                        double baseAngle = serpent * Math.PI / 2.0;
                        // Scaled by 0.3, the wiggle swings each trail up to 0.6 rad off its base
                        // angle, four times over the run.
                        double wiggle    = Math.sin(t * Math.PI * 8) * 2.0;
                        // Distance reaches 7.84 at s = 49.
                        double dist      = t * 8.0;
                        double angle     = baseAngle + wiggle * 0.3;
                        double ox        = dist * Math.cos(angle);
                        double oz        = dist * Math.sin(angle);
                        // The height bounces between 0 and 1.5 twice over the run.
                        double oy        = Math.abs(Math.sin(t * Math.PI * 4)) * 1.5; // wave rise
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, Math.cos(angle)*0.2, 0.03, Math.sin(angle)*0.2, 1.0);
                        if (s % 3 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197620_m,
                                    player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                    0, 0, 0, 0, 1.0);
                        }
                    }
                });
                try { Thread.sleep(25); } catch (InterruptedException ignored) {}
            }
            // A single closing burst of 10 particles spread 4 wide after the loop, including when
            // the loop ended early.
            sw.func_73046_m().execute(() ->
                sw.func_195598_a(ParticleTypes.field_197620_m,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                        10, 4.0, 1.0, 4.0, 0.1));
        }).start();
    }

    public SerpentLevel getLevel()                      { return level; }
    @Override
    public void setLevel(Enum<?> nextLevel)             { this.level = (SerpentLevel) nextLevel; }
	@Override
	public int getCurrentLevelIndex() {
        // Returns -1 when no level is set; otherwise returns the index that matches getLevels().
        return level != null ? level.ordinal() : -1;
	}
}
