/*
 * Implements the sound breathing style as a Breath over BasicParticleType, keeping the current
 * SoundLevel in a mutable field. getRadius and spawnParticles both switch on that level, so a
 * setLevel call changes the radius and the effect of the next call. Each effect returns when
 * func_201670_d is true, otherwise casts the world to ServerWorld and starts a background thread
 * that sleeps between steps and hands each step's particle drawing to the server through execute.
 * The two potion effects are queued through execute before their thread starts.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.SoundLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class SoundBreath extends Breath<BasicParticleType> {

    /**
     * Not final, because setLevel replaces it; getCurrentLevelIndex treats null as index -1.
     */
    private SoundLevel level;
    /**
     * The same particle passed to the super constructor; every effect draws its main shape with
     * it.
     */
    private final BasicParticleType particleType = BreatheParticles.SOUND_PARTICLE;

    public SoundBreath(SoundLevel level) {
        super(BreatheParticles.SOUND_PARTICLE);
        this.level = level;
    }

    @Override
    public SoundLevel[] getLevels() {
        return SoundLevel.values();
    }

    @Override
    public double getRadius() {
        // Any level other than the four listed falls to 5.0.
        switch (level) {
            case FIRST_FORM: return 7.0;
            case FOURTH_FORM: return 6.0;
            case FIFTH_FORM: return 8.5;
            case NINTH_FORM: return 10.0;
            default: return 5.0;
        }
    }

    @Override
    public String getBreathName() {
        return "Sound Breath";
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // Only four levels have effects, and any other level draws nothing. Each call starts its
        // own thread, so a second call before the first finishes overlaps the two.
        switch (level) {
            case FIRST_FORM: spawnRoar(world, player); break;
            case FOURTH_FORM: spawnConstantResoundingSlashes(world, player); break;
            case FIFTH_FORM: spawnStringPerformance(world, player); break;
            case NINTH_FORM: spawnThunderousScreech(world, player); break;
        }
    }

    private void spawnRoar(World world, PlayerEntity player) {
        // Past this check the world must be a ServerWorld or the cast throws.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // A background thread spaces the rings out; each ring is drawn on the server thread.
        new Thread(() -> {
            for (int ring = 0; ring < 4; ring++) {
                // Checked on the background thread before each ring is queued, so once
                // func_70089_S is false no later ring is drawn; rings already queued still run.
                if (!player.func_70089_S()) break;
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    // Rings grow with r: ring 0 has 40 points at radius 1.5, ring 3 has 85 points
                    // at radius 6.9 (1.5 + 3 × 1.8).
                    int pts = 40 + r * 15;
                    double rad = 1.5 + r * 1.8;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2 * Math.PI * i / pts;
                        double ox = rad * Math.cos(angle), oz = rad * Math.sin(angle);
                        double yOff = (sw.field_73012_v.nextDouble() - 0.5) * 1.5;
                        // The trailing components are the ring offset scaled by 0.18, larger for
                        // outer rings; yOff scatters points up to 0.75 above or below.
                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.5 + yOff,
                                player.func_226281_cx_() + oz, 0, ox * 0.18, 0, oz * 0.18, 1.0);
                    }
                    if (r == 3) {
                        sw.func_195598_a(ParticleTypes.field_197627_t, player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(),
                                1, 1.5, 0.3, 1.5, 0.1);
                    }
                });
                // Interrupts are swallowed and the loop carries on; four rings with 90 ms pauses
                // take about 360 ms.
                try { Thread.sleep(90); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnConstantResoundingSlashes(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            for (int rot = 0; rot < 10; rot++) {
                if (!player.func_70089_S()) break;
                final int r = rot;
                sw.func_73046_m().execute(() -> {
                    double rotAngle = r * (2 * Math.PI / 10);
                    for (int i = 0; i < 20; i++) {
                        // Ten slashes step 36 degrees apart; points sit 0.3 apart along each, so
                        // 20 points reach out to 5.7 blocks.
                        double t = i * 0.3;
                        double ox = t * Math.cos(rotAngle);
                        double oz = t * Math.sin(rotAngle);
                        // Shared by every point of a slash, it rises and falls with r, staying
                        // within 0.5 of player height plus 1.
                        double yOff = Math.sin(r * 0.5) * 0.5;
                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1 + yOff,
                                player.func_226281_cx_() + oz, 0, Math.cos(rotAngle) * 0.12, 0.08, Math.sin(rotAngle) * 0.12, 1.0);
                        sw.func_195598_a(ParticleTypes.field_197623_p, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1 + yOff,
                                player.func_226281_cx_() + oz, 0, Math.cos(rotAngle) * 0.06, 0.04, Math.sin(rotAngle) * 0.06, 1.0);
                    }
                    sw.func_195598_a(ParticleTypes.field_197603_N, player.func_226277_ct_() + Math.cos(rotAngle) * 3,
                            player.func_226278_cu_() + 1, player.func_226281_cx_() + Math.sin(rotAngle) * 3, 1, 0.3, 0.1, 0.3, 0.1);
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnStringPerformance(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        sw.func_73046_m().execute(() -> {
            // Queued before the thread starts: 60 ticks at amplifier 2.
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 60, 2, false, false));
        });
        new Thread(() -> {
            for (int staff = 0; staff < 5; staff++) {
                if (!player.func_70089_S()) break;
                final int st = staff;
                sw.func_73046_m().execute(() -> {
                    double staffH = st * 0.5;
                    int pts = 30;
                    for (int i = 0; i < pts; i++) {
                        double angle = i * (2 * Math.PI / pts);
                        // Five layers stack 0.5 apart; the radius wobbles between 4 and 8 as sin(i
                        // × 0.5) swings between -1 and 1.
                        double radius = 6 + Math.sin(i * 0.5) * 2;
                        double ox = radius * Math.cos(angle), oz = radius * Math.sin(angle);
                        // The components -sin and cos of the angle run along the circle rather
                        // than outward, with a fixed 0.08 upward part.
                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + staffH,
                                player.func_226281_cx_() + oz, 0, -Math.sin(angle) * 0.15, 0.08, Math.cos(angle) * 0.15, 1.0);
                        // Points 0, 6, 12, 18 and 24 add one extra particle, five per layer.
                        if (i % 6 == 0) {
                            sw.func_195598_a(ParticleTypes.field_197627_t, player.func_226277_ct_() + ox,
                                    player.func_226278_cu_() + staffH, player.func_226281_cx_() + oz, 1, 0.2, 0.1, 0.2, 0.05);
                        }
                    }
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private void spawnThunderousScreech(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        sw.func_73046_m().execute(() -> {
            // Longer and stronger than the fifth form's: 100 ticks at amplifier 4.
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 100, 4, false, false));
        });
        new Thread(() -> {
            for (int wave = 0; wave < 6; wave++) {
                if (!player.func_70089_S()) break;
                final int w = wave;
                sw.func_73046_m().execute(() -> {
                    // Wave 0 has 60 points at radius 2 and height 0; wave 5 has 160 points at
                    // radius 9.5 and height 2.0.
                    int pts = 60 + w * 20;
                    double rad = 2 + w * 1.5, h = w * 0.4;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2 * Math.PI * i / pts;
                        double ox = rad * Math.cos(angle), oz = rad * Math.sin(angle);
                        sw.func_195598_a(particleType, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1 + h,
                                player.func_226281_cx_() + oz, 0, ox * 0.25, 0.08, oz * 0.25, 1.0);
                        sw.func_195598_a(ParticleTypes.field_197603_N, player.func_226277_ct_() + ox, player.func_226278_cu_() + 1 + h,
                                player.func_226281_cx_() + oz, 0, 0, 0, 0, 1.0);
                    }
                    // Only the sixth wave, after about 500 ms of pauses, adds the two central
                    // particles.
                    if (w == 5) {
                        sw.func_195598_a(ParticleTypes.field_197626_s, player.func_226277_ct_(), player.func_226278_cu_() + 1,
                                player.func_226281_cx_(), 1, 0, 0, 0, 0);
                        sw.func_195598_a(ParticleTypes.field_197627_t, player.func_226277_ct_(), player.func_226278_cu_() + 1,
                                player.func_226281_cx_(), 3, 2, 0.5, 2, 0.1);
                    }
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public SoundLevel getLevel() { return level; }
    @Override
    public void setLevel(Enum<?> nextLevel) { this.level = (SoundLevel) nextLevel; }
    @Override
    public int getCurrentLevelIndex() { 
        // Otherwise the level's position in SoundLevel.values().
        return level != null ? level.ordinal() : -1; 
    }
}
