/*
 * Runs the six Cascade forms, one per CascadeLevel, on the server as timed particle shows. The
 * current level chooses both the effect radius and which spawn routine spawnParticles runs. Each
 * routine returns at once when the world check at its top is true, since the world is then cast to
 * ServerWorld. A routine starts a helper thread that sleeps between steps and queues each step's
 * drawing on the server's executor, so the particle calls run there and not on the helper thread.
 * A routine can also queue a change to the player, such as an effect or a push, before its loop
 * starts.
 */
package dz.ghalibcraft.SlayCraftMod.breathing;

import dz.ghalibcraft.SlayCraftMod.breathing.forms.CascadeLevel;
import dz.ghalibcraft.SlayCraftMod.particles.WaterParticle;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/**
 * Souffle de la Cascade – 6 formes.
 */
public class CascadeBreath extends Breath<BasicParticleType> {

    /**
     * Mutable through setLevel; getRadius and spawnParticles read it each time they are called.
     */
    private CascadeLevel level;
    /**
     * Holds the same type that is passed to super, because the parent's field is private and the
     * spawn routines need their own reference to it.
     */
    private final BasicParticleType particleType = WaterParticle.WATER_PARTICLE_TYPE;

    public CascadeBreath(CascadeLevel startLevel) {
        super(WaterParticle.WATER_PARTICLE_TYPE);
        this.level = startLevel;
    }

    /**
     * Returns values(), which is in ordinal order, so an index from getCurrentLevelIndex lines up
     * with this array.
     */
    public CascadeLevel[] getLevels() { return CascadeLevel.values(); }

    @Override
    public String getBreathName()  { return "Cascade Breath"; }
    /**
     * Radius grows with the later forms, from 3.0 for VAGUE_PROTECTRICE up to 7.0 for TSUNAMI; the
     * default of 3.0 covers any level not listed.
     */
    public double getRadius() {
        switch (level) {
            case IMPACT_TORRENTIEL: return 4.0;
            case CASCADES_JUMELLES: return 3.5;
            case VAGUE_PROTECTRICE: return 3.0;
            case CHUTE_DE_LONDE:    return 4.5;
            case MOUVEMENT_DE_MAREE:return 5.0;
            case TSUNAMI:           return 7.0;
            default:                return 3.0;
        }
    }

    /**
     * Any level without a case here draws nothing.
     */
    public void spawnParticles(World world, PlayerEntity player) {
        switch (level) {
            case IMPACT_TORRENTIEL: spawnImpactTorrentiel(world, player); break;
            case CASCADES_JUMELLES: spawnCascadesJumelles(world, player); break;
            case VAGUE_PROTECTRICE: spawnVagueProtectrice(world, player); break;
            case CHUTE_DE_LONDE:    spawnChuteDeLOnde(world, player);     break;
            case MOUVEMENT_DE_MAREE:spawnMouvementDeMaree(world, player); break;
            case TSUNAMI:           spawnTsunami(world, player);           break;
        }
    }

    /** 1 – Impact Torrentiel : ruée dense vers l'avant */
    private void spawnImpactTorrentiel(World world, PlayerEntity player) {
        // Returns early when this check is true, because the cast on the next line needs a server
        // world.
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The look vector is taken once, so the whole rush keeps the direction the player faced at
        // the start even though each step reads the player's current position.
        Vector3d look = player.func_70040_Z();
        new Thread(() -> {
            // 50 steps spaced 22 ms apart last about 1.1 s; the loop stops early when the player
            // check turns false.
            for (int step = 0; step < 50 && player.func_70089_S(); step++) {
                // Copies the loop counter into a final local so the queued lambda can capture it.
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    // The reach grows by 0.2 per step, up to 49 × 0.2 = 9.8 blocks, and the
                    // sideways spread grows with it: at that step it can reach ±2.94. The same
                    // spread is added to both x and z.
                    double dist = s * 0.2;
                    double spread = (sw.field_73012_v.nextDouble() - 0.5) * (dist * 0.6);
                    sw.func_195598_a(particleType,
                        player.func_226277_ct_() + look.field_72450_a * dist + spread,
                        player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 1.5,
                        player.func_226281_cx_() + look.field_72449_c * dist + spread,
                        0, look.field_72450_a * 0.3, 0.08, look.field_72449_c * 0.3, 1.0);
                    // Fires on steps 0, 8, 16 … 48, giving 7 extra particles along the rush.
                    if (s % 8 == 0) sw.func_195598_a(ParticleTypes.field_218422_X,
                        player.func_226277_ct_() + look.field_72450_a * dist,
                        player.func_226278_cu_() + 0.5,
                        player.func_226281_cx_() + look.field_72449_c * dist,
                        0, 0, 0.4, 0, 1.0);
                });
                try { Thread.sleep(22); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /** 2 – Cascades Jumelles : deux flux symétriques */
    private void spawnCascadesJumelles(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70040_Z();
        // Rotates the look vector 90° in the horizontal plane; moving 1.5 along it either way puts
        // the two streams on the player's left and right.
        double perpX = -look.field_72449_c, perpZ = look.field_72450_a;
        new Thread(() -> {
            // 25 steps spaced 30 ms apart; each stream reaches 24 × 0.25 = 6 blocks ahead.
            for (int step = 0; step < 25 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double dist = s * 0.25;
                    // side takes only the values -1 and +1, one for each mirrored stream.
                    for (int side = -1; side <= 1; side += 2) {
                        double ox = perpX * 1.5 * side + look.field_72450_a * dist;
                        double oz = perpZ * 1.5 * side + look.field_72449_c * dist;
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_() + 1.0 + (sw.field_73012_v.nextDouble() - 0.5) * 0.5,
                            player.func_226281_cx_() + oz,
                            0, look.field_72450_a * 0.18, 0.08, look.field_72449_c * 0.18, 1.0);
                    }
                    // Only the last step, s == 24, adds the burst, at the end of the streams'
                    // reach.
                    if (s == 24) sw.func_195598_a(ParticleTypes.field_218422_X,
                        player.func_226277_ct_() + look.field_72450_a * dist,
                        player.func_226278_cu_() + 1.0,
                        player.func_226281_cx_() + look.field_72449_c * dist,
                        3, 0.8, 0.4, 0.8, 0.1);
                });
                try { Thread.sleep(30); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /** 3 – Vague Protectrice : anneaux d'eau autour du joueur + effet protecteur */
    private void spawnVagueProtectrice(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // The effect is queued before the rings start, so it is applied even if the player check
        // stops the loop at once. It lasts 60 ticks at amplifier 0, with the ambient and particle
        // flags off.
        sw.func_73046_m().execute(() -> player.func_195064_c(
            new EffectInstance(Effects.field_76429_m, 60, 0, false, false)));
        new Thread(() -> {
            // Three rings, 100 ms apart, at heights 0.5, 1.1 and 1.7 above the player.
            for (int step = 0; step < 3 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double yOff = s * 0.6 + 0.5;
                    // 40 points on a circle of radius 2.5, one every 9°; sin(2·angle) · 0.5 gives
                    // each ring two crests and two dips.
                    int pts = 40;
                    for (int i = 0; i < pts; i++) {
                        double angle = 2 * Math.PI * i / pts;
                        double r = 2.5;
                        double ox = r * Math.cos(angle), oz = r * Math.sin(angle);
                        // Each point's (-sin, cos) motion is tangent to the circle, so the ring
                        // seems to spin.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_() + yOff + Math.sin(angle * 2) * 0.5,
                            player.func_226281_cx_() + oz,
                            0, -Math.sin(angle) * 0.1, 0.04, Math.cos(angle) * 0.1, 1.0);
                    }
                    // A wide burst at the centre of each ring, spread 2.5 blocks in x and z.
                    sw.func_195598_a(ParticleTypes.field_197612_e,
                        player.func_226277_ct_(), player.func_226278_cu_() + yOff,
                        player.func_226281_cx_(), 4, 2.5, 0.5, 2.5, 0.06);
                });
                try { Thread.sleep(100); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /** 4 – Chute de l'Onde : chute rapide + anneaux d'impact */
    private void spawnChuteDeLOnde(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        // Impulsion vers le bas
        sw.func_73046_m().execute(() -> { player.func_213317_d(
            new Vector3d(player.func_213322_ci().field_72450_a, -2.0, player.func_213322_ci().field_72449_c));
            player.field_70133_I = true; });
        new Thread(() -> {
            // Four rings, 80 ms apart: radii 1.5, 2.3, 3.1 and 3.9 with 30, 40, 50 and 60 points,
            // so the spacing between points stays close to the same.
            for (int ring = 0; ring < 4 && player.func_70089_S(); ring++) {
                final int r = ring;
                sw.func_73046_m().execute(() -> {
                    double radius = 1.5 + r * 0.8;
                    int count = 30 + r * 10;
                    for (int i = 0; i < count; i++) {
                        double angle = 2 * Math.PI * i / count;
                        double ox = radius * Math.cos(angle), oz = radius * Math.sin(angle);
                        // Points are placed at the player's feet height and move outward along
                        // (cos, sin) with an upward part of 0.3.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_(),
                            player.func_226281_cx_() + oz,
                            0, Math.cos(angle) * 0.2, 0.3, Math.sin(angle) * 0.2, 1.0);
                    }
                    // The last ring, r == 3, adds two centred bursts as the final impact.
                    if (r == 3) {
                        sw.func_195598_a(ParticleTypes.field_218422_X,
                            player.func_226277_ct_(), player.func_226278_cu_() + 0.3, player.func_226281_cx_(),
                            8, 2.0, 0.5, 2.0, 0.2);
                        sw.func_195598_a(ParticleTypes.field_197627_t,
                            player.func_226277_ct_(), player.func_226278_cu_() + 0.3, player.func_226281_cx_(),
                            1, 0.5, 0.2, 0.5, 0.1);
                    }
                });
                try { Thread.sleep(80); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    /** 5 – Mouvement de Marée : vague continue longue portée */
    private void spawnMouvementDeMaree(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        Vector3d look = player.func_70040_Z();
        // Perpendicular to the look direction in the horizontal plane, used to widen the wave
        // sideways.
        double perpX = -look.field_72449_c, perpZ = look.field_72450_a;
        // Pushes the player along the look direction captured above, and sets the same player flag
        // as the downward push.
        sw.func_73046_m().execute(() -> { player.func_213317_d(look.func_186678_a(2.0)); player.field_70133_I = true; });
        new Thread(() -> {
            // 70 steps, 18 ms apart (about 1.26 s); the reach grows to 69 × 0.15 ≈ 10.35 blocks.
            for (int step = 0; step < 70 && player.func_70089_S(); step++) {
                final int s = step;
                sw.func_73046_m().execute(() -> {
                    double dist = s * 0.15;
                    // A random offset of ±1.5 across the look direction, giving a band 3 blocks
                    // wide; heights vary from 0 to 2.5.
                    double width = (sw.field_73012_v.nextDouble() - 0.5) * 3.0;
                    sw.func_195598_a(particleType,
                        player.func_226277_ct_() + look.field_72450_a * dist + perpX * width,
                        player.func_226278_cu_() + sw.field_73012_v.nextDouble() * 2.5,
                        player.func_226281_cx_() + look.field_72449_c * dist + perpZ * width,
                        0, look.field_72450_a * 0.3, 0.08, look.field_72449_c * 0.3, 1.0);
                });
                try { Thread.sleep(18); } catch (InterruptedException ignored) {}
            }
            // Queued after the loop, so it fires even when the player check ended the loop early.
            // It lands 10 blocks ahead along the original look direction, close to the wave's full
            // reach.
            sw.func_73046_m().execute(() -> sw.func_195598_a(ParticleTypes.field_218422_X,
                player.func_226277_ct_() + look.field_72450_a * 10,
                player.func_226278_cu_() + 1.0,
                player.func_226281_cx_() + look.field_72449_c * 10,
                6, 1.5, 0.8, 1.5, 0.15));
        }).start();
    }

    /** 6 – Tsunami : vagues circulaires de plus en plus grandes */
    private void spawnTsunami(World world, PlayerEntity player) {
        if (world.func_201670_d()) return;
        ServerWorld sw = (ServerWorld) world;
        new Thread(() -> {
            // Four waves, 120 ms apart.
            for (int wave = 0; wave < 4 && player.func_70089_S(); wave++) {
                final int w = wave;
                sw.func_73046_m().execute(() -> {
                    // Wave w has radius 2 + 1.5w, 50 + 20w points and height 0.8w: wave 3 gives
                    // radius 6.5, 110 points and height 2.4.
                    double r = 2.0 + w * 1.5;
                    int count = 50 + w * 20;
                    double h = w * 0.8;
                    for (int i = 0; i < count; i++) {
                        double angle = 2 * Math.PI * i / count;
                        double ox = r * Math.cos(angle), oz = r * Math.sin(angle);
                        // sin(3·angle) · 0.5 gives each wave three crests; the tangential motion
                        // of 0.4 is four times that of Vague Protectrice.
                        sw.func_195598_a(particleType,
                            player.func_226277_ct_() + ox,
                            player.func_226278_cu_() + h + Math.sin(angle * 3) * 0.5,
                            player.func_226281_cx_() + oz,
                            0, -Math.sin(angle) * 0.4, 0.15, Math.cos(angle) * 0.4, 1.0);
                    }
                    // Only the last wave adds the bursts; the first is spread over the full radius
                    // r, which is 6.5 at this point.
                    if (w == 3) {
                        sw.func_195598_a(ParticleTypes.field_218422_X,
                            player.func_226277_ct_(), player.func_226278_cu_() + h, player.func_226281_cx_(),
                            10, r, 1.0, r, 0.2);
                        sw.func_195598_a(ParticleTypes.field_197627_t,
                            player.func_226277_ct_(), player.func_226278_cu_() + 1.0, player.func_226281_cx_(),
                            1, 1.5, 0.5, 1.5, 0.1);
                    }
                });
                try { Thread.sleep(120); } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    public CascadeLevel getLevel() { return level; }

    /**
     * Throws ClassCastException for any enum that is not a CascadeLevel.
     */
    @Override
    public void setLevel(Enum<?> level) { this.level = (CascadeLevel) level; }

    @Override
    public int getCurrentLevelIndex() {
        // -1 only when no level is set; otherwise it is the ordinal, which matches the position in
        // getLevels().
        return (level != null) ? level.ordinal() : -1;
    }
}
