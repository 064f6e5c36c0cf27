/*
 * Gives players whose PlayerResources class is DEMON a set of server-side passives: a night bonus
 * to two attributes, regeneration scaled by blood level, damage under open daylight, a short buff
 * window after kills, a slow blood drain, and particle auras scaled by the highest transform_N
 * skill. onPlayerTick is the hub. It runs at tick END on the server, strips the night modifiers
 * from anyone who is not a demon, and calls the helpers on different tick intervals. Two static
 * maps keyed by player UUID hold per-player state: FEEDING_EXPIRY is written by onDemonKill and
 * read each second, and RESURRECTION_USED is set when a death is cancelled and cleared on respawn.
 * Blood changes are pushed to the owning client with PacketBloodSync.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketBloodSync;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DemonPowerHandler {

    // ── Stable UUIDs for night-power modifiers ───────────────────────────────
    private static final UUID UUID_NIGHT_DMG = UUID.fromString("b1000001-0000-0000-0000-000000000001");
    /**
     * Both night UUIDs are fixed so that applyNightPower and stripNightModifiers remove exactly
     * the modifier added earlier, whichever tick added it.
     */
    private static final UUID UUID_NIGHT_SPD = UUID.fromString("b1000002-0000-0000-0000-000000000002");

    // ── Resurrection tracking: playerUUID → has_used_resurrection ────────────
    public static final Map<UUID, Boolean> RESURRECTION_USED = new HashMap<>();

    // ── Feeding Frenzy buffs: playerUUID → buff expiry time (ms) ─────────────
    private static final Map<UUID, Long> FEEDING_EXPIRY = new HashMap<>();
    /**
     * Shared by the three particle helpers for positions, drift and chance rolls; in this class
     * those helpers are reached only from the server-side tick.
     */
    private static final Random RNG = new Random();

    // ── Player Tick ──────────────────────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires at both START and END, so without this check every helper would
        // run twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side copies of the player are skipped, so all effects, damage and packets come
        // from the server.
        if (!(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;

        PlayerResources res = PlayerResources.get(player);
        // Non-demons, including players with no resources attached, lose any leftover night
        // modifiers every tick, so a class change clears the bonus on the next tick.
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) { stripNightModifiers(player); return; }

        // Unlike the throttled blocks below, this runs on every END tick for a demon.
        player.func_71024_bL().func_75122_a(20, 20.0F);

        // Every 20 ticks. The effects applied by these helpers last 40 ticks or more, so each
        // refresh lands before the previous one runs out.
        if (player.field_70173_aa % 20 == 0) {
            applyNightPower(player, res);
            applyFeedingFrenzy(player);
            applyPassiveRegen(player, res);
            applySunDamage(player, res);
        }
        // Every 2400 ticks one blood is drained, or the player takes 1.0 damage if none is left.
        // Either way the current level is then synced to the client.
        if (player.field_70173_aa % 2400 == 0) {
            if (res.getBloodLevel() > 0) res.drainBlood(1);
            else player.func_70097_a(DamageSource.field_76366_f, 1.0F);
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player),
                new PacketBloodSync(res.getBloodLevel()));
        }

        // ── Transformation visual aura (server-side) ─────────────────────────
        int transformLevel = getTransformLevel(res);
        // Nothing is spawned without a transform skill, and the ServerWorld check guards the cast
        // below.
        if (transformLevel > 0 && player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // This aura is the only visual at level 1, because eyes and trail need level 2 or
            // higher.
            if (player.field_70173_aa % 10 == 0) {
                spawnAuraParticles(sw, player, transformLevel);
            }
            // Eyes: spawn every 30 ticks at level 2+
            if (player.field_70173_aa % 30 == 0 && transformLevel >= 2) {
                spawnEyeParticles(sw, player, transformLevel);
            }
            // Blood trail: every 5 ticks while sprinting at level 2+
            if (player.field_70173_aa % 5 == 0 && transformLevel >= 2 && player.func_70051_ag()) {
                // Five ticks apart, this produces four trail bursts per second while the condition
                // holds.
                spawnBloodTrail(sw, player, transformLevel);
            }
        }
    }

    // ── Passive Regen (10+ blood) ─────────────────────────────────────────────
    private static void applyPassiveRegen(ServerPlayerEntity player, PlayerResources res) {
        int blood = res.getBloodLevel();
        // Blood 18 and up gives amplifier 1, and 10 to 17 gives amplifier 0. Below 10 nothing is
        // applied and the last 40-tick effect runs out, so dropping from 10 to 9 ends regen within
        // two seconds.
        if (blood >= 18) {
            // Blood 18+: Regen II
            player.func_195064_c(new EffectInstance(Effects.field_76428_l, 40, 1, false, false));
        } else if (blood >= 10) {
            // Blood 10+: Regen I
            player.func_195064_c(new EffectInstance(Effects.field_76428_l, 40, 0, false, false));
        }
    }

    // ── Sun Weakness (take fire damage under open, dry daylight sky) ─────────
    private static void applySunDamage(ServerPlayerEntity player, PlayerResources res) {
        // The sun_resistance skill removes sun damage
        if (res.isSkillNodeUnlocked("sun_resistance")) return;
        ServerWorld level = (ServerWorld) player.field_70170_p;
        if (!level.func_72935_r()) return;
        if (!level.func_226660_f_(player.func_233580_cy_())) return;
        if (level.func_175727_C(player.func_233580_cy_())) return;
        // Time modulo 24000 gives the time of day. Only values strictly between 4000 and 8000
        // double the hit: 6000 gives 2.0 × 2 = 4.0 damage, while exactly 4000 gives 2.0.
        long time = level.func_72820_D() % 24000;
        float multiplier = 1.0F;
        if (time > 4000 && time < 8000) multiplier = 2.0F; // Midday: 2× burn
        // The fire and the hit repeat on every call, which means once a second while all three
        // gates hold.
        player.func_70015_d(5);
        player.func_70097_a(DamageSource.field_76370_b, 2.0F * multiplier);
        // This method is reached only from the 20-tick block in onPlayerTick, so this test always
        // passes and the message goes out with every burn.
        if (player.field_70173_aa % 20 == 0) {
            player.func_146105_b(new StringTextComponent("§cLe soleil vous consume !"), true);
        }
    }

    // ── Night Power ──────────────────────────────────────────────────────────
    private static void applyNightPower(ServerPlayerEntity player, PlayerResources res) {
        boolean isNight = !player.field_70170_p.func_72935_r();
        boolean hasMoonSkill = res.isSkillNodeUnlocked("moon_power");

        // Either attribute instance may be null, so each removal and addition below checks its own
        // instance.
        ModifiableAttributeInstance dmg = player.func_110148_a(Attributes.field_233823_f_);
        ModifiableAttributeInstance spd = player.func_110148_a(Attributes.field_233821_d_);

        // Always remove first to avoid duplication
        if (dmg != null) dmg.func_188479_b(UUID_NIGHT_DMG);
        if (spd != null) spd.func_188479_b(UUID_NIGHT_SPD);

        // In daytime nothing is added back, so the removal above is what takes away the previous
        // night's bonus.
        if (isNight) {
            // MULTIPLY_BASE adds amount × base value. A base of 1.0 gains 0.20, or 0.40 with
            // moon_power, and speed gains 12% or 30% of its base.
            double dmgBonus = hasMoonSkill ? 0.40 : 0.20;
            double spdBonus = hasMoonSkill ? 0.30 : 0.12;
            if (dmg != null) dmg.func_233767_b_(new AttributeModifier(UUID_NIGHT_DMG, "slaycraftmod.night_damage", dmgBonus, AttributeModifier.Operation.MULTIPLY_BASE));
            if (spd != null) spd.func_233767_b_(new AttributeModifier(UUID_NIGHT_SPD, "slaycraftmod.night_speed", spdBonus, AttributeModifier.Operation.MULTIPLY_BASE));
            // Moon power also grants night vision
            if (hasMoonSkill) {
                // A 400-tick effect refreshed every 20 ticks runs without gaps. After daybreak it
                // lingers for up to 400 ticks because nothing removes it.
                player.func_195064_c(new EffectInstance(Effects.field_76439_r, 400, 0, false, false));
            }
        }
    }

    // ── Feeding Frenzy (buff phase after kill) ───────────────────────────────
    private static void applyFeedingFrenzy(ServerPlayerEntity player) {
        // A missing entry reads as 0, which is always in the past, so players who never killed get
        // nothing.
        long expiry = FEEDING_EXPIRY.getOrDefault(player.func_110124_au(), 0L);
        // The expiry is in wall-clock milliseconds, not ticks. The 40-tick effects can outlast the
        // window by up to two seconds after the last refresh.
        if (System.currentTimeMillis() < expiry) {
            player.func_195064_c(new EffectInstance(Effects.field_76428_l, 40, 2, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 1, false, false));
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 40, 0, false, false));
        }
    }

    /** Call this from combat logic when a demon kills an entity */
    public static void onDemonKill(ServerPlayerEntity killer) {
        // A new kill overwrites the expiry, restarting the 8-second window rather than extending
        // it.
        FEEDING_EXPIRY.put(killer.func_110124_au(), System.currentTimeMillis() + 8000L); // 8 seconds
        killer.func_146105_b(
            new StringTextComponent("§4» §lFrénésie Sanguine §r§4— Puissance libérée !"), true);
        // Also add a small blood reward for the kill
        PlayerResources res = PlayerResources.get(killer);
        // The blood reward needs attached resources, but the feeding window above is set either
        // way.
        if (res != null) {
            res.addBlood(5);
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> killer),
                new PacketBloodSync(res.getBloodLevel()));
        }
    }

    // ── Resurrection ─────────────────────────────────────────────────────────
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDemonDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getEntityLiving();
        PlayerResources res = PlayerResources.get(player);
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;
        if (!res.isSkillNodeUnlocked("blood_5")) return;
        // A death from DamageSource.field_76380_i is never cancelled.
        if (event.getSource() == DamageSource.field_76380_i) return;
        // A missing entry reads as false, so the first qualifying death after a respawn is the one
        // cancelled.
        if (RESURRECTION_USED.getOrDefault(player.func_110124_au(), false)) return;

        // HIGHEST priority lets this cancel run before normal-priority death handlers. A cancelled
        // death leads to no respawn, so the flag stays true until a later uncancelled death and
        // respawn.
        event.setCanceled(true);
        RESURRECTION_USED.put(player.func_110124_au(), true);

        // Health becomes 60% of maximum; for example, a maximum of 20 gives 12.
        player.func_70606_j(player.func_110138_aP() * 0.6F);
        // Durations are in ticks (200 is 10 s, 100 is 5 s, 300 is 15 s), and amplifier N is effect
        // level N+1.
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 200, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76428_l, 100, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 100, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 100, 1, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76426_n, 200, 0, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, 300, 0, false, false));

        player.func_146105_b(
            new StringTextComponent("§4§l✦ DON DE MUZAN — Vous renaissez du néant ! ✦"), false);

        // Notify nearby players
        for (PlayerEntity nearbyPlayer : player.field_70170_p.func_217369_A()) {
            if (!(nearbyPlayer instanceof ServerPlayerEntity)) continue;
            ServerPlayerEntity nearby = (ServerPlayerEntity) nearbyPlayer;
            if (nearby == player) continue;
            // Only players within 40 blocks are told. The revived player is skipped above because
            // they already got their own message.
            if (nearby.func_70032_d(player) < 40) {
                nearby.func_145747_a(
                    new StringTextComponent("§4⚠ §l" + player.func_200200_C_().getString() + " §r§7a invoqué le §4Don de Muzan §7et survécu à la mort !"),
                    nearby.func_110124_au());
            }
        }
    }

    // ── Respawn resets resurrection ──────────────────────────────────────────
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Removing the entry enables resurrection again for the new life, and removing a key that
        // is not there has no effect.
        RESURRECTION_USED.remove(event.getPlayer().func_110124_au());
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** Strip night modifiers from non-demon players */
    public static void stripNightModifiers(ServerPlayerEntity player) {
        // Removal by UUID leaves every other modifier on these attributes in place.
        ModifiableAttributeInstance dmg = player.func_110148_a(Attributes.field_233823_f_);
        ModifiableAttributeInstance spd = player.func_110148_a(Attributes.field_233821_d_);
        if (dmg != null) dmg.func_188479_b(UUID_NIGHT_DMG);
        if (spd != null) spd.func_188479_b(UUID_NIGHT_SPD);
    }

    /** Returns the highest transformation unlocked (0 = none) */
    private static int getTransformLevel(PlayerResources res) {
        // Counting down means the highest unlocked node wins and the loop stops early. Nodes need
        // not be contiguous: with only transform_2 and transform_4 unlocked, the result is 4.
        for (int i = 5; i >= 1; i--) {
            if (res.isSkillNodeUnlocked("transform_" + i)) return i;
        }
        return 0;
    }

    // ── Particle effects ───────────────────────────────────────────────────────

    private static void spawnAuraParticles(ServerWorld sw, ServerPlayerEntity player, int level) {
        double px = player.func_226277_ct_(), py = player.func_226278_cu_(), pz = player.func_226281_cx_();
        // One particle per call, at a random point within ±0.4 blocks horizontally and 0 to 2
        // blocks above py.
        double ox = (RNG.nextDouble() - 0.5) * 0.8;
        double oy = RNG.nextDouble() * 2.0;
        double oz = (RNG.nextDouble() - 0.5) * 0.8;

        switch (level) {
            case 1:
                // Slow rising particles
                sw.func_195598_a(ParticleTypes.field_239814_an_, px + ox, py + oy, pz + oz, 1, 0, 0.015, 0, 0);
                break;

            case 2:
                // Same particles with a slight random drift
                sw.func_195598_a(ParticleTypes.field_239814_an_, px + ox, py + oy, pz + oz, 1,
                    (RNG.nextDouble() - 0.5) * 0.02, 0.02, (RNG.nextDouble() - 0.5) * 0.02, 0);
                break;

            // Levels 3 to 5 use RedstoneParticleData, whose colour darkens and size grows with
            // level: red 0.70 at size 1.2, 0.55 at 1.8, and 0.40 at 2.6.
            case 3:
                // Crimson mist — red dust particles
                sw.func_195598_a(new RedstoneParticleData(0.70F, 0.04F, 0.04F, 1.2F),
                    px + ox, py + oy, pz + oz, 1, 0, 0, 0, 0);
                // Occasional particle falling downward
                if (RNG.nextInt(3) == 0) {
                    sw.func_195598_a(ParticleTypes.field_239813_am_,
                        px + ox, py + oy, pz + oz, 1, 0, -0.02, 0, 0);
                }
                break;

            case 4:
                // Denser, darker red mist + more frequent falling particles
                sw.func_195598_a(new RedstoneParticleData(0.55F, 0.02F, 0.02F, 1.8F),
                    px + ox, py + oy, pz + oz, 1, 0, 0, 0, 0);
                // The chance of the falling particle rises from 1 in 3 at level 3 to 1 in 2 here.
                if (RNG.nextInt(2) == 0) {
                    sw.func_195598_a(ParticleTypes.field_239813_am_,
                        px + ox, py + oy, pz + oz, 1, 0, -0.03, 0, 0);
                }
                break;

            // getTransformLevel never returns more than 5, so this branch handles level 5 exactly.
            default: // 5+
                // Largest, darkest drifting red aura
                sw.func_195598_a(new RedstoneParticleData(0.40F, 0.00F, 0.00F, 2.6F),
                    px + ox, py + oy, pz + oz, 1,
                    (RNG.nextDouble() - 0.5) * 0.04, 0, (RNG.nextDouble() - 0.5) * 0.04, 0);
                // Particles falling from above the head
                if (RNG.nextInt(2) == 0) {
                    // This particle is placed independently of ox and oz, within ±0.25 of centre
                    // and 1.9 to 2.2 above py.
                    sw.func_195598_a(ParticleTypes.field_239816_ap_,
                        px + (RNG.nextDouble() - 0.5) * 0.5,
                        py + 1.9 + RNG.nextDouble() * 0.3,
                        pz + (RNG.nextDouble() - 0.5) * 0.5, 1, 0, -0.06, 0, 0);
                }
                break;
        }
    }

    private static void spawnBloodTrail(ServerWorld sw, ServerPlayerEntity player, int level) {
        double px = player.func_226277_ct_(), py = player.func_226278_cu_(), pz = player.func_226281_cx_();
        // This is only called at level 2 or higher, so red runs 0.55, 0.63, 0.71, 0.79 and size
        // 1.5, 1.65, 1.8, 1.95 for levels 2 to 5.
        float r = 0.55F + (level - 2) * 0.08F;
        float size = 1.2F + level * 0.15F;
        // Offsets stay within ±0.25 blocks. The level-4 particle reuses them scaled by 0.6, so it
        // sits nearer the centre.
        double ox = (RNG.nextDouble() - 0.5) * 0.5;
        double oz = (RNG.nextDouble() - 0.5) * 0.5;
        sw.func_195598_a(new RedstoneParticleData(r, 0.01F, 0.01F, size),
            px + ox, py + 0.05 + RNG.nextDouble() * 0.3, pz + oz, 1, 0, 0, 0, 0);
        // At level 4+ also drop a particle near the ground
        if (level >= 4) {
            sw.func_195598_a(ParticleTypes.field_197617_j,
                px + ox * 0.6, py + 0.15, pz + oz * 0.6, 1, 0, 0, 0, 0);
        }
        // Level 5: occasional large bright red particle
        if (level >= 5 && RNG.nextInt(3) == 0) {
            // Rolled with a 1 in 3 chance per call and placed 0.4 above py, with its own random
            // offset of up to ±0.2.
            sw.func_195598_a(new RedstoneParticleData(0.9F, 0F, 0F, 2.0F),
                px + (RNG.nextDouble()-0.5)*0.4, py + 0.4, pz + (RNG.nextDouble()-0.5)*0.4, 1,
                0, -0.05, 0, 0);
        }
    }

    // ── Demon Eyes ─────────────────────────────────────────────────────────────
    private static void spawnEyeParticles(ServerWorld sw, ServerPlayerEntity player, int level) {
        double px = player.func_226277_ct_(), py = player.func_226278_cu_(), pz = player.func_226281_cx_();
        // The head yaw is converted from degrees to radians once, so both vectors below use the
        // same angle.
        float yaw = (float) Math.toRadians(player.field_70759_as);

        // Compute forward and right vectors from yaw
        float fX = -MathHelper.func_76126_a(yaw), fZ = MathHelper.func_76134_b(yaw);
        // The two vectors are perpendicular. At yaw 0, forward is (0, 1) and the other is (1, 0)
        // in x/z, which places the particles at px ∓ 0.105, pz + 0.27.
        float rX = MathHelper.func_76134_b(yaw),  rZ = MathHelper.func_76126_a(yaw);

        double eyeY    = py + 1.6;   // eye height
        double depth   = 0.27;       // in front of face
        double spread  = 0.105;      // offset from centre

        // Eyes at level 4 and up are brighter and larger (1.0, size 1.1) than at levels 2 and 3
        // (0.88, size 0.65).
        float eyeRed = level >= 4 ? 1.0F : 0.88F;  // bright red
        float eyeSize = level >= 4 ? 1.1F : 0.65F;

        // Left eye
        sw.func_195598_a(new RedstoneParticleData(eyeRed, 0.04F, 0.04F, eyeSize),
            px + fX*depth - rX*spread, eyeY, pz + fZ*depth - rZ*spread, 1, 0, 0, 0, 0);
        // Right eye
        sw.func_195598_a(new RedstoneParticleData(eyeRed, 0.04F, 0.04F, eyeSize),
            px + fX*depth + rX*spread, eyeY, pz + fZ*depth + rZ*spread, 1, 0, 0, 0, 0);
    }
}
