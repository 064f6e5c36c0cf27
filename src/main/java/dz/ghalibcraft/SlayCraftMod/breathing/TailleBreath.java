/*
 * Plays the particle effects, and for two levels a movement change, of one breathing style whose
 * current TailleLevel sits in a mutable field. That field picks both the value getRadius returns
 * and the routine spawnParticles runs, and setLevel replaces it. Each routine returns at once when
 * func_201670_d is true. Otherwise it starts a new thread that loops with a short sleep between
 * steps and hands each step's drawing to the executor from func_73046_m as a queued task. The
 * player's position is read inside each task, so the shapes follow the player while the effect
 * plays.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.TailleLevel;
import dz.ghalibcraft.SlayCraftMod.particles.BreatheParticles;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class TailleBreath extends Breath<BasicParticleType> {

    private TailleLevel level;
    /**
     * Each spawn routine emits its main particles with this type. It holds the same value the
     * constructor passes to the superclass.
     */
    private final BasicParticleType particleType = BreatheParticles.SERPENT_PARTICLE;

    public TailleBreath(TailleLevel level) {
        super(BreatheParticles.SERPENT_PARTICLE);
        this.level = level;
    }

    @Override
    public TailleLevel[] getLevels() { return TailleLevel.values(); }
    @Override
    public String getBreathName() { return "Taillade Breath"; }

    @Override
    public double getRadius() {
        // This radius is set apart from the particle shapes. For DANSE_DES_LAMES it is 6.0, while
        // the widest circle that routine draws is 5.0.
        switch (level) {
            case TRANCHANTE_DANSE:        return 3.5;
            case LAME_AQUEUSE:            return 4.0;
            case FAUCHEUSE_FANTOME:       return 3.0;
            case PLUIE_TRANCHANTE:        return 4.5;
            case ENCHAINEMENT_DU_TORRENT: return 4.0;
            case DANSE_DES_LAMES:         return 6.0;
            default:                      return 3.0;
        }
    }

    public void spawnParticles(World world, PlayerEntity player) {
        // There is no default branch, so a level matched by none of these cases draws nothing.
        switch (level) {
            case TRANCHANTE_DANSE:        spawnTranchanteDanse(world, player); break;
            case LAME_AQUEUSE:            spawnLameAqueuse(world, player); break;
            case FAUCHEUSE_FANTOME:       spawnFaucheuseFantome(world, player); break;
            case PLUIE_TRANCHANTE:        spawnPluieTranchante(world, player); break;
            case ENCHAINEMENT_DU_TORRENT: spawnEnchaînementDuTorrent(world, player); break;
            case DANSE_DES_LAMES:         spawnDanseDesLames(world, player); break;
        }
    }

    // ── LVL1 : Tranchante Danse (Slicing Dance) ──
    // Spirale de lames qui tournent autour du joueur
    private void spawnTranchanteDanse(World world, PlayerEntity player) {
        // The cast on the next line expects every world that gets past this check to be a
        // ServerWorld.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            // The loop stops early once func_70089_S returns false. Each pass only queues a task,
            // and the 30 ms sleep spaces the tasks out.
            for (int step = 0; step < 40 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // Over 40 steps this reaches 4π, two full turns. At step 10 the base angle is
                    // π.
                    double baseAngle = (s / 40.0) * Math.PI * 4;
                    // Section 1 : Lames en spirale autour du joueur
                    int pts = 24;
                    for (int i = 0; i < pts; i++) {
                        double angle = baseAngle + (2 * Math.PI * i / pts);
                        // The radius swings between 2.0 and 3.0 around the ring. At i = 0 it is
                        // 2.5.
                        double r = 2.5 + Math.sin(i * 0.3) * 0.5;
                        double ox = r * Math.cos(angle);
                        double oz = r * Math.sin(angle);
                        double oy = 1.0 + Math.abs(Math.sin(angle)) * 0.5;
                        // The three values after the 0 are the ring tangent (-sin, cos) scaled by
                        // 0.3, with a small upward 0.05.
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + oy, player.func_226281_cx_() + oz,
                                0, -Math.sin(angle) * 0.3, 0.05, Math.cos(angle) * 0.3, 1);
                    }
                    // Section 2 : Flash central
                    if (s % 8 == 0) {
                        // Because of s % 8 this fires on steps 0, 8, 16, 24 and 32, five flashes
                        // if the loop runs all 40 steps.
                        sw.func_195598_a(ParticleTypes.field_197603_N,
                                player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                                1, 2.0, 0.3, 2.0, 0.1);
                    }
                });
                try { Thread.sleep(30); } catch (InterruptedException e) {}
            }
        }).start();
    }

    // ── LVL2 : Lame Aqueuse (Water Wheel Slash) ──
    // Ondes qui se propagent en ligne droite
    private void spawnLameAqueuse(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The look vector is read once, before the thread starts, so the wave keeps its first
        // heading even if the player turns. Only its x and z parts are used, which keeps the wave
        // level whatever the pitch.
        Vector3d look = player.func_70040_Z();
        new Thread(() -> {
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The wave moves out 0.2 per step and reaches 9.8 at step 49.
                    double dist = s * 0.2;
                    // Section 1 : Vague rampante
                    double wave = Math.sin(s * 0.4) * 0.8;
                    sw.func_195598_a(particleType,
                            player.func_226277_ct_() + look.field_72450_a * dist,
                            player.func_226278_cu_() + 1.0 + wave,
                            player.func_226281_cx_() + look.field_72449_c * dist,
                            0, look.field_72450_a * 0.25, 0.0, look.field_72449_c * 0.25, 1);
                    // Section 2 : Éclaboussures
                    if (s % 4 == 0) {
                        // This runs every fourth step, 13 times over the 50 steps (0 through 48).
                        sw.func_195598_a(ParticleTypes.field_197618_k,
                                player.func_226277_ct_() + look.field_72450_a * dist,
                                player.func_226278_cu_() + 1.2 + wave,
                                player.func_226281_cx_() + look.field_72449_c * dist,
                                0, 0, -0.04, 0, 1);
                    }
                });
                try { Thread.sleep(25); } catch (InterruptedException e) {}
            }
        }).start();
    }

    // ── LVL3 : Faucheuse Fantôme (Phantom Reaper) ──
    // Dash fantomatique vers l'avant
    private void spawnFaucheuseFantome(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70040_Z();
        // The push is queued before the trail thread starts. It scales the look vector by 2.2,
        // sets field_70133_I, and adds an effect with duration 20 and amplifier 2.
        sw.func_73046_m().execute(() -> {
            player.func_213317_d(look.func_186678_a(2.2));
            player.field_70133_I = true;
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 20, 2, false, false));
        });
        new Thread(() -> {
            for (int step = 0; step < 30 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The trail reaches 7.25 at the last step, 29.
                    double dist = s * 0.25;
                    // Section 1 : Traînée fantomatique
                    for (int j = 0; j < 3; j++) {
                        // One jitter in [-0.25, 0.25) is added to both x and z, so each particle
                        // shifts along a diagonal rather than scattering on its own.
                        double jitter = (sw.field_73012_v.nextDouble() - 0.5) * 0.5;
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + look.field_72450_a * dist + jitter,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * dist + jitter,
                                0, 0.0, 0.02, 0.0, 1);
                    }
                    // Section 2 : Effet à la fin
                    if (s == 29) {
                        sw.func_195598_a(ParticleTypes.field_197614_g,
                                player.func_226277_ct_() + look.field_72450_a * dist,
                                player.func_226278_cu_() + 1.0,
                                player.func_226281_cx_() + look.field_72449_c * dist,
                                6, 0.3, 0.3, 0.3, 0.2);
                    }
                });
                try { Thread.sleep(20); } catch (InterruptedException e) {}
            }
        }).start();
    }

    // ── LVL4 : Pluie Tranchante (Raging Slashing) ──
    // Colonnes verticales de lames qui tombent du ciel aléatoirement
    private void spawnPluieTranchante(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        sw.func_73046_m().execute(() -> {
                // Only the vertical part becomes 1.2. The horizontal parts are copied from
                // func_213322_ci, which launches the player upward without changing its sideways
                // motion.
                player.func_213317_d(new Vector3d(player.func_213322_ci().field_72450_a, 1.2, player.func_213322_ci().field_72449_c));
                player.field_70133_I = true;
        });
        new Thread(() -> {
            // Five slashes, 110 ms apart. The slash counter is not read inside the task, so unlike
            // the other loops it needs no final copy.
            for (int slash = 0; slash < 5 && player.func_70089_S(); slash++) {
                sw.func_73046_m().execute(() -> {
                    // A new offset in [-1.5, 1.5) on each axis is drawn for every slash. This
                    // places each column at a random spot around the player.
                    double oX = (sw.field_73012_v.nextDouble() - 0.5) * 3;
                    double oZ = (sw.field_73012_v.nextDouble() - 0.5) * 3;
                    // Section 1 : Colonne de lames descendantes
                    for (int i = 0; i < 15; i++) {
                        // The 15 particles run from 2.5 above the player's y down to -0.3 (2.5 -
                        // 14 × 0.2), each moving down at 0.3.
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + oX,
                                player.func_226278_cu_() + 2.5 - i * 0.2,
                                player.func_226281_cx_() + oZ,
                                0, 0.0, -0.3, 0.0, 1);
                    }
                    // Section 2 : Flash d'impact au sol
                    sw.func_195598_a(ParticleTypes.field_197603_N,
                            player.func_226277_ct_() + oX, player.func_226278_cu_() + 0.5, player.func_226281_cx_() + oZ,
                            1, 0.3, 0.1, 0.3, 0.1);
                });
                try { Thread.sleep(110); } catch (InterruptedException e) {}
            }
        }).start();
    }

    // ── LVL5 : Enchaînement du Torrent (Torrent Chain) ──
    // 3 coups tourbillonnants, chacun avec plus de particules
    private void spawnEnchaînementDuTorrent(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70040_Z();
        new Thread(() -> {
            for (int hit = 0; hit < 3 && player.func_70089_S(); hit++) {
                final int h = hit;
                sw.func_73046_m().execute(() -> {
                    // The three hits land 1.5, 2.5 and 3.5 along the look direction, so each ring
                    // sits one block further out than the last.
                    double dist = 1.5 + h * 1.0;
                    // Section 1 : Anneau de lames devant le joueur
                    int pts = 20;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2 * Math.PI * i / pts;
                        double r = 0.8;
                        // The ring center is pushed forward along the look vector, and the 0.8
                        // radius is added on flat x/z axes. The ring therefore lies level no
                        // matter where the player faces.
                        double ox = look.field_72450_a * dist + r * Math.cos(angle);
                        double oz = look.field_72449_c * dist + r * Math.sin(angle);
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + ox, player.func_226278_cu_() + 1.0, player.func_226281_cx_() + oz,
                                0, look.field_72450_a * 0.2, 0.08, look.field_72449_c * 0.2, 1);
                    }
                    // Section 2 : Éclaboussures du Torrent croissantes à chaque hit
                    sw.func_195598_a(ParticleTypes.field_197614_g,
                            player.func_226277_ct_() + look.field_72450_a * dist, player.func_226278_cu_() + 1.0,
                            player.func_226281_cx_() + look.field_72449_c * dist,
                            4 + h * 2, 0.3, 0.3, 0.3, 0.15);
                });
                try { Thread.sleep(120); } catch (InterruptedException e) {}
            }
        }).start();
    }

    // ── LVL6 : Danse des Lames (Blade Dance) ──
    // 3 cercles concentriques qui s'agrandissent, puis une explosion finale
    private void spawnDanseDesLames(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            // Phase 1 : 3 cercles concentriques
            for (int layer = 0; layer < 3 && player.func_70089_S(); layer++) {
                final int l = layer;
                sw.func_73046_m().execute(() -> {
                    // Layers 0, 1 and 2 give radii 2.0, 3.5 and 5.0 and particle counts 60, 80 and
                    // 100. This keeps the spacing around each circle close to the same.
                    double r = 2.0 + l * 1.5;
                    int count = 60 + l * 20;
                    for (int i = 0; i < count; i++) {
                        // The l * 0.8 offset rotates each layer so its points don't line up with
                        // the layer below.
                        double angle = (2 * Math.PI * i / count) + l * 0.8;
                        double h = l * 0.6 + Math.sin(angle * 4) * 0.4; // ondulant
                        sw.func_195598_a(particleType,
                                player.func_226277_ct_() + r * Math.cos(angle),
                                player.func_226278_cu_() + h,
                                player.func_226281_cx_() + r * Math.sin(angle),
                                0, -Math.sin(angle) * 0.4, 0.1, Math.cos(angle) * 0.4, 1);
                    }
                });
                // Once every layer has been queued, or the loop has stopped, the thread moves on
                // to phase 2.
                try { Thread.sleep(100); } catch (InterruptedException e) {}
            }
            // Phase 2 : Explosion finale — toutes les lames jaillissent
            sw.func_73046_m().execute(() -> {
                // The 30 particles scatter over a 6 × 6 square centered on the player, at heights
                // from 0 to 2 above their y.
                for (int i = 0; i < 30; i++) {
                    sw.func_195598_a(ParticleTypes.field_197615_h,
                            player.func_226277_ct_() + (sw.field_73012_v.nextDouble() - 0.5) * 6,
                            player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 2.0,
                            player.func_226281_cx_() + (sw.field_73012_v.nextDouble() - 0.5) * 6,
                            0, 0.0, 0.1, 0.0, 1);
                }
                // Flash central
                sw.func_195598_a(ParticleTypes.field_197603_N,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                        1, 3.0, 0.5, 3.0, 0.1);
            });
        }).start();
    }

    public TailleLevel getLevel() { return level; }

    @Override
    public void setLevel(Enum<?> nextLevel) { this.level = (TailleLevel) nextLevel; }

    @Override
    public int getCurrentLevelIndex() { return level != null ? level.ordinal() : -1; }
}
