/*
 * Runs the six active abilities of each demon type, plus their timed after-effects, on the server.
 * activateAbility is the single entry point. It rejects a player with no type, a silenced player,
 * a locked skill node or an ability still on cooldown, then hands the index to a per-type
 * dispatcher and sends a PacketDemonVFX to players within 40 blocks. Most abilities act at once
 * through the shared area, cone and sight helpers. Blood 3, Titan 6 and the clone abilities store
 * a wall-clock expiry that onPlayerTick reads each tick; SILENCED, written by Illusion 3, is read
 * back by activateAbility.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.entities.CloneEntity;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketDemonVFX;
import dz.ghalibcraft.SlayCraftMod.registry.ModEntities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Explosion;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Exécute les capacités des Arts Sanguinaires Démoniaques.
 * Chaque type a 6 capacités uniques, débloquées via l'arbre (touche K).
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DemonAbilityHandler {

    /**
     * Last-use timestamps in milliseconds, keyed first by player UUID and then by a "TYPE_index"
     * string such as "SHADOW_0". Each demon type has its own keys, so switching type does not
     * carry cooldowns across.
     */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS   = new HashMap<>();
    /**
     * Player UUID to the wall-clock millisecond until which activateAbility refuses every ability
     * for that player. Entries are only compared with the current time, so an old entry simply
     * stops blocking.
     */
    public  static final Map<UUID, Long>  SILENCED      = new HashMap<>();  // Illusion 3
    /**
     * Player UUID to the millisecond at which the Blood 3 aura stops pulsing in onPlayerTick.
     * Reactivating overwrites the value, so the aura restarts from the new activation rather than
     * stacking.
     */
    private static final Map<UUID, Long>  BURNING_AURA_EXPIRY      = new HashMap<>();  // Blood 3
    /**
     * Player UUID to the millisecond at which the Titan 6 periodic area effects stop in
     * onPlayerTick; the immediate buffs are applied separately as ordinary effects.
     */
    private static final Map<UUID, Long>  MUZAN_FORM_EXPIRY        = new HashMap<>();  // Titan 6
    /** Clone expiry: playerUUID -> ids des entités clones + expiration */
    private static final Map<UUID, CloneGroupEntry> CLONE_EXPIRY   = new HashMap<>();
    /**
     * One live clone group per player. It stores the entity ids returned at spawn and one shared
     * expiry, so every clone of the group is removed together, either by onPlayerTick or when
     * spawnCloneGroup replaces the group.
     */
    private static class CloneGroupEntry {
        /**
         * Numeric entity ids, which are looked up again in the owner's current world when the
         * group is cleared; an id that no longer resolves is skipped.
         */
        final List<Integer> entityIds; // ids d'entité des clones
        /**
         * Absolute wall-clock time in milliseconds (spawn time plus lifetime), compared against
         * System.currentTimeMillis().
         */
        final long expiry;
        CloneGroupEntry(List<Integer> ids, long expiry) {
            this.entityIds = ids; this.expiry = expiry;
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    //   DISPATCH PRINCIPAL
    // ══════════════════════════════════════════════════════════════════════

    public static void activateAbility(ServerPlayerEntity player, PlayerResources res, int abilityIndex) {
        // The gates run in a fixed order, each sending an action-bar message and returning: demon
        // type, silence, skill-tree unlock, then cooldown. Only the last gate records anything, so
        // a rejected attempt leaves no trace.
        DemonType demonType = res.getDemonType();
        // NONE means no blood art was chosen, so there is no cooldown table or dispatcher to use.
        if (demonType == DemonType.NONE) {
            msg(player, "§cVous n'avez pas choisi d'Art Sanguinaire !"); return;
        }

        // Silence : blocage des capacités
        long silencedUntil = SILENCED.getOrDefault(player.func_110124_au(), 0L);
        // The silence window is in wall-clock milliseconds; with no entry the default 0 is always
        // in the past.
        if (System.currentTimeMillis() < silencedUntil) {
            // Integer division truncates, so 5999 ms left is shown as 5s and anything under one
            // second as 0s.
            long rem = (silencedUntil - System.currentTimeMillis()) / 1000L;
            msg(player, "§7Vous êtes §5réduit au silence §7(" + rem + "s)"); return;
        }

        // Vérifier déblocage dans l'arbre (touche K)
        String abilityNode = "blood_art_" + (abilityIndex + 1);
        // Skill nodes are numbered from 1 while ability indices start at 0, so index 0 checks
        // "blood_art_1" and index 5 checks "blood_art_6".
        if (!res.isSkillNodeUnlocked(abilityNode)) {
            msg(player, "§cDéverrouillez §e" + abilityNode + " §cdans l'arbre (K) !"); return;
        }

        // Cooldown
        long[] cooldowns = DemonType.getAbilityCooldowns(demonType);
        // The cooldown table's length is the upper bound on valid indices, so an index past it
        // returns silently, before any cooldown is stamped.
        if (abilityIndex >= cooldowns.length) return;
        // The key combines type name and index, for example ICE with index 2 gives "ICE_2".
        String cdKey = demonType.name() + "_" + abilityIndex;
        // checkCooldown stamps the use time when it passes, before the ability runs. An ability
        // that then finds no target and returns early still starts its full cooldown.
        if (!checkCooldown(player, cdKey, cooldowns[abilityIndex])) return;

        // Dispatch vers la bonne méthode
        switch (demonType) {
            // Each dispatcher maps indices 0–5 onto its six methods; any other index falls through
            // and does nothing.
            case SHADOW:   executeShadow(player, abilityIndex);  break;
            case BLOOD:    executeBlood(player, abilityIndex);   break;
            case ILLUSION: executeIllusion(player, abilityIndex); break;
            case TITAN:    executeTitan(player, abilityIndex);   break;
            case ICE:      executeIce(player, abilityIndex);     break;
            case COMPASS:  executeCompass(player, abilityIndex); break;
            default: break;
        }

        // VFX réseau
        PacketDemonVFX vfxPkt = new PacketDemonVFX(demonType, abilityIndex);
        // The visual packet is sent after dispatch, whatever the ability did, one copy per server
        // player in the caster's world whose distance to the caster is at most 40 blocks; the
        // caster is at distance 0 and receives it too.
        for (PlayerEntity p : player.field_70170_p.func_217369_A()) {
            // This uses an inclusive 40-block limit, while broadcastNearby uses a strict one.
            if (p instanceof ServerPlayerEntity &&
                    p.func_70032_d(player) <= 40.0f) {
                // The lambda supplies the recipient for the PLAYER distributor; p is effectively
                // final inside the loop, so each send targets its own player.
                SlayCraftMod.NETWORK.send(
                        PacketDistributor.PLAYER.with(
                                () -> (ServerPlayerEntity) p),
                        vfxPkt);
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    //   GLACE — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeIce(ServerPlayerEntity player, int idx) {
        // Index 0 is Ice 1 and index 5 is Ice 6; the same numbering holds in every dispatcher
        // below.
        switch (idx) {
            case 0: frostBreath(player);    break;
            case 1: frostLotus(player);     break;
            case 2: freezingMist(player);   break;
            case 3: iceSpears(player);      break;
            case 4: polarThrone(player);    break;
            case 5: absoluteZero(player);   break;
        }
    }

    /** Ice 1 — Souffle Glacial : cône frontal glacé */
    private static void frostBreath(ServerPlayerEntity player) {
        // Range 8 with a 30-degree half-angle gives a cosine threshold of about 0.866 between the
        // look vector and the direction to each entity's mid-height.
        List<LivingEntity> targets = entitiesInCone(player, 8.0, 30.0);
        for (LivingEntity e : targets) {
            // The damage is applied before the effect, so a target killed by the 6 damage still
            // gets the effect call, which has no lasting result on a dead entity.
            e.func_70097_a(DamageSource.field_76376_m, 6.0f);
            // Duration is in ticks (100 = 5 s at 20 ticks per second) and the amplifier is
            // zero-based, so 4 is level V; the two false flags make it non-ambient with hidden
            // particles.
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 4, false, false));
        }
        // Particules cône
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            Vector3d look = player.func_70040_Z();
            // Twenty particles are placed at a random distance of 0–8 blocks along the look
            // vector, each jittered by up to ±1 block per axis, which sketches the cone without
            // tracing it exactly.
            for (int i = 0; i < 20; i++) {
                double r = Math.random() * 8.0;
                double ox = (Math.random() - 0.5) * 2, oy = (Math.random() - 0.5) * 2, oz = (Math.random() - 0.5) * 2;
                sw.func_195598_a(ParticleTypes.field_239820_at_,
                        player.func_226277_ct_() + look.field_72450_a * r + ox, player.func_226278_cu_() + 1.0 + look.field_72448_b * r + oy,
                        player.func_226281_cx_() + look.field_72449_c * r + oz, 1, 0, 0, 0, 0.05);
            }
        }
        msg(player, "§b» Souffle Glacial !");
    }

    /** Ice 2 — Lotus de Givre : AoE 10 blocs */
    private static void frostLotus(ServerPlayerEntity player) {
        // The 10-block "radius" is the half-size of a box around the caster, so entities near its
        // corners are farther than 10 blocks away.
        List<LivingEntity> nearby = nearbyEnemies(player, 10.0);
        for (LivingEntity e : nearby) {
            // Every living entity in the box is hit, other players included; only the caster is
            // excluded.
            e.func_70097_a(DamageSource.field_76376_m, 10.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 120, 2, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // A uniform random radius crowds the 40 particles toward the centre, since the outer
            // rings cover more area with the same share of points.
            for (int i = 0; i < 40; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 10.0;
                sw.func_195598_a(ParticleTypes.field_197590_A,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 0.1, player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, 0.5, 0, 0);
            }
        }
        msg(player, "§b» Lotus de Givre !");
    }

    /** Ice 3 — Brouillard Givrant : nuage glacé */
    private static void freezingMist(ServerPlayerEntity player) {
        // The caster effect lasts 200 ticks (10 s); the enemies around get 200 ticks at amplifier
        // 1, so the window is the same length on both sides.
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 200, 0, false, false));
        // Only an effect is applied here, with no damage, so mobs at full health are not alerted
        // by a hit.
        List<LivingEntity> nearby = nearbyEnemies(player, 12.0);
        for (LivingEntity e : nearby)
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 200, 1, false, false));
        // A single call spawns 100 particles spread by 6, 2 and 6 blocks on x, y and z, centred
        // one block above the caster's feet.
        if (player.field_70170_p instanceof ServerWorld) {
            ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_239820_at_,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 100, 6, 2, 6, 0.02);
        }
        msg(player, "§b» Brouillard Givrant !");
    }

    /** Ice 4 — Lances de Glace : projectiles perçants */
    private static void iceSpears(ServerPlayerEntity player) {
        // A 5-degree half-angle needs a cosine of about 0.9962, so this catches only entities
        // almost exactly on the line of sight, out to a 16-block box.
        List<LivingEntity> targets = entitiesInCone(player, 16.0, 5.0);
        for (LivingEntity e : targets) {
            // At 14 damage, this is the strongest single hit of the Ice set apart from Ice 6.
            e.func_70097_a(DamageSource.field_76376_m, 14.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 3, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            Vector3d look = player.func_70040_Z();
            // One small burst per whole block from 0 to 15 along the look vector, starting 1.5
            // blocks above the feet so the line leaves near eye height.
            for (int d = 0; d < 16; d++) {
                sw.func_195598_a(ParticleTypes.field_239811_B_,
                        player.func_226277_ct_() + look.field_72450_a * d, player.func_226278_cu_() + 1.5 + look.field_72448_b * d,
                        player.func_226281_cx_() + look.field_72449_c * d, 2, 0.1, 0.1, 0.1, 0.01);
            }
        }
        msg(player, "§b» Lances de Glace !");
    }

    /** Ice 5 — Trône Polaire : buffs 20s + ralentissement autour */
    private static void polarThrone(ServerPlayerEntity player) {
        // Both caster effects last 400 ticks (20 s) at amplifier 3 (level IV).
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 400, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 400, 3, false, false));
        // The slowing ring is small (6-block box), but its amplifier 5 is the highest slow in the
        // Ice set apart from Ice 6.
        List<LivingEntity> nearby = nearbyEnemies(player, 6.0);
        for (LivingEntity e : nearby)
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 5, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_239820_at_,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 50, 2, 2, 2, 0.05);
        }
        msg(player, "§b» Trône Polaire !");
    }

    /** Ice 6 — Zéro Absolu : ultime */
    private static void absoluteZero(ServerPlayerEntity player) {
        // The 20-block box is the widest Ice area; every living entity in it except the caster
        // takes 20 damage and a 300-tick (15 s) effect at amplifier 6.
        List<LivingEntity> nearby = nearbyEnemies(player, 20.0);
        for (LivingEntity e : nearby) {
            e.func_70097_a(DamageSource.field_76376_m, 20.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 300, 6, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // The first call spawns 5 particles spread by one block; the second spawns 200 spread
            // 10 blocks across and 5 blocks up.
            sw.func_195598_a(ParticleTypes.field_218419_B, player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 5, 1, 1, 1, 0);
            sw.func_195598_a(ParticleTypes.field_239820_at_, player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 200, 10, 5, 10, 0.01);
        }
        msg(player, "§b§l» ZÉRO ABSOLU !");
        // Unlike msg, the broadcast goes to the chat of every player under 40 blocks away, the
        // caster included.
        broadcastNearby(player, "§b❄ §l" + player.func_200200_C_().getString() + " §r§7déclenche le §b§lZéro Absolu §r§7!");
    }

    // ══════════════════════════════════════════════════════════════════════
    //   BOUSSOLE — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeCompass(ServerPlayerEntity player, int idx) {
        // Index 0 is Compass 1 and index 5 is Compass 6.
        switch (idx) {
            case 0: compassDeployment(player); break;
            case 1: compassShockwave(player);  break;
            case 2: destinyStrike(player);     break;
            case 3: divineReflexes(player);    break;
            case 4: punchChain(player);        break;
            case 5: instantDeath(player);      break;
        }
    }

    /** Compass 1 — Déploiement Boussole : Résistance + Force, 20s */
    private static void compassDeployment(ServerPlayerEntity player) {
        // Both effects last 400 ticks (20 s) at amplifier 1 (level II).
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 400, 1, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76420_g, 400, 1, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Eight particles at 45-degree steps (i·π/4) on a 2.5-block circle; for i = 2 the
            // angle is π/2, so that point sits 2.5 blocks along +z.
            for (int i = 0; i < 8; i++) {
                double angle = i * Math.PI / 4, x = player.func_226277_ct_() + Math.cos(angle) * 2.5;
                double z = player.func_226281_cx_() + Math.sin(angle) * 2.5;
                sw.func_195598_a(ParticleTypes.field_197590_A, x, player.func_226278_cu_() + 0.1, z, 1, 0, 0, 0, 0);
            }
        }
        msg(player, "§7» Déploiement Boussole !");
    }

    /** Compass 2 — Onde de Choc : cône frontal */
    private static void compassShockwave(ServerPlayerEntity player) {
        // A 45-degree half-angle gives a cosine threshold of about 0.707, a wider cone than the
        // Ice cones, but only over a 6-block box.
        List<LivingEntity> targets = entitiesInCone(player, 6.0, 45.0);
        for (LivingEntity e : targets) {
            // This damage source is built from the caster, unlike the unattributed source used by
            // most area abilities.
            e.func_70097_a(DamageSource.func_76358_a(player), 12.0f);
            // The direction runs from caster to target, normalized; only its horizontal parts are
            // used for the push. Unlike the Blood and Titan area pushes, there is no fallback here
            // for a target standing exactly on the caster.
            Vector3d dir = e.func_213303_ch().func_178788_d(player.func_213303_ch()).func_72432_b();
            // The horizontal push is twice the unit direction, plus a fixed 0.5 upward, and it
            // replaces the target's current motion.
            e.func_213293_j(dir.field_72450_a * 2.0, 0.5, dir.field_72449_c * 2.0);
            // This flag marks the motion as changed so the server sends the new velocity to
            // clients; without it a pushed player would not see the knockback.
            e.field_70133_I = true;
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197614_g,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 20, 2, 1, 2, 0.1);
        }
        msg(player, "§7» Onde de Choc !");
    }

    /** Compass 3 — Frappe du Destin : 24 dégâts exacts */
    private static void destinyStrike(ServerPlayerEntity player) {
        // The closest living entity in a 5-block box around the caster, players included; with
        // none, the strike does nothing but still uses its cooldown.
        LivingEntity target = getClosestEntity(player, 5.0);
        if (target != null) {
            // A flat 24 damage through a caster-attributed source; armour and effects on the
            // target can still lower what is actually taken.
            target.func_70097_a(DamageSource.func_76365_a(player), 24.0f);
            if (player.field_70170_p instanceof ServerWorld) {
                ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197627_t,
                        target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 1, 0, 0, 0, 0);
            }
            msg(player, "§7» Frappe du Destin !");
        } else {
            msg(player, "§7Aucune cible à portée.");
        }
    }

    /** Compass 4 — Réflexes Divins */
    private static void divineReflexes(ServerPlayerEntity player) {
        // Both effects last 200 ticks (10 s) at amplifier 3 (level IV); no particles or area
        // effect go with them.
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 200, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76430_j, 200, 3, false, false));
        msg(player, "§7» Réflexes Divins !");
    }

    /** Compass 5 — Chaîne de Coups (4 dégâts × 3 coups) */
    private static void punchChain(ServerPlayerEntity player) {
        // A 60-degree half-angle accepts any entity whose direction has a cosine of at least 0.5
        // with the look vector, within a 5-block box.
        List<LivingEntity> targets = entitiesInCone(player, 5.0, 60.0);
        for (LivingEntity e : targets) {
            // Stagger : contourner l'invulnérabilité de 10 ticks en remettant le compteur à 0
            e.func_70097_a(DamageSource.func_76365_a(player), 4.0f);
            // Setting the hurt-resistance counter to zero between hits lets the second and third
            // hits land in the same tick; it is not reset after the third, so the target keeps its
            // normal invulnerability window afterwards.
            e.field_70172_ad = 0;
            e.func_70097_a(DamageSource.func_76365_a(player), 4.0f);
            e.field_70172_ad = 0;
            e.func_70097_a(DamageSource.func_76365_a(player), 4.0f);
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197603_N,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 5, 1, 0.5, 1, 0.1);
        }
        msg(player, "§7» Chaîne de Coups !");
    }

    /** Compass 6 — Mort Instantanée (cible dans les 15 blocs, dash dans la direction du regard si aucune cible) */
    private static void instantDeath(ServerPlayerEntity player) {
        // With a 0.95 threshold, a target must lie within about 18 degrees of the look vector, in
        // a 15-block box; the most aligned entity wins, not the nearest.
        LivingEntity target = getTargetInSight(player, 15.0, 0.95);
        if (target != null) {
            // The caster is moved onto the target's exact coordinates before the 30-damage hit, so
            // both end up sharing one spot.
            player.func_70634_a(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_());
            target.func_70097_a(DamageSource.func_76365_a(player), 30.0f);
            if (player.field_70170_p instanceof ServerWorld) {
                ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197626_s,
                        target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 1, 0, 0, 0, 0);
            }
            msg(player, "§7§l» MORT INSTANTANÉE !");
        } else {
            // Fallback : dash dans la direction du regard
            Vector3d look = player.func_70040_Z();
            player.func_213293_j(look.field_72450_a * 3.0, 0.5, look.field_72449_c * 3.0);
            player.field_70133_I = true;
            msg(player, "§7» Dash de Mort !");
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    //   LUNE OBSCURE — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeShadow(ServerPlayerEntity player, int idx) {
        // Index 0 is Shadow 1 and index 5 is Shadow 6.
        switch (idx) {
            case 0: shadowStep(player);        break;
            case 1: darkLaceration(player);    break;
            case 2: shadowVeil(player);        break;
            case 3: shadowMerge(player);       break;
            case 4: vitalSiphon(player);       break;
            case 5: voidAbyss(player);         break;
        }
    }

    /** Shadow 1 — Pas de l'Ombre : TP 12 blocs + clone */
    private static void shadowStep(ServerPlayerEntity player) {
        // The caster jumps up to 12 blocks along the horizontal look direction, keeping the same
        // height, and then spawnCloneGroup leaves one clone near the start for 5 s, replacing any
        // clone group the player already had.
        Vector3d look = player.func_70040_Z();
        double origX = player.func_226277_ct_(), origY = player.func_226278_cu_(), origZ = player.func_226281_cx_();

        // Chercher la position libre la plus éloignée sur la ligne du regard
        double finalX = origX, finalZ = origZ;
        // Distances are tried from 12 down to 1 in half-block steps (23 checks) and the first free
        // one wins, so the jump is as long as the terrain allows. If none is free, the final
        // position stays the origin and the teleport goes nowhere.
        for (double d = 12.0; d >= 1.0; d -= 0.5) {
            double tx = origX + look.field_72450_a * d;
            double tz = origZ + look.field_72449_c * d;
            // The check moves the player's own bounding box by the candidate offset and asks the
            // world whether that box is free of block collisions.
            if (player.field_70170_p.func_226665_a__(player,
                    player.func_174813_aQ().func_72317_d(look.field_72450_a * d, 0, look.field_72449_c * d))) {
                finalX = tx; finalZ = tz; break;
            }
        }
        // origY is reused, so the step never climbs or drops, even when the look vector points up
        // or down.
        player.func_70634_a(finalX, origY, finalZ);

        // Traînée d'ombre le long du trajet
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            int steps = 10;
            // Eleven samples (t = 0, 0.1 … 1.0) along the straight line from start to destination,
            // each with two particle kinds one block above the ground.
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                double tx = origX + (finalX - origX) * t;
                double tz = origZ + (finalZ - origZ) * t;
                sw.func_195598_a(ParticleTypes.field_239813_am_,
                        tx, origY + 1, tz, 3, 0.15, 0.4, 0.15, 0.01);
                sw.func_195598_a(new RedstoneParticleData(0.5f, 0f, 0.8f, 1.2f),
                        tx, origY + 1, tz, 1, 0, 0, 0, 0);
            }
            // Flash à la destination
            sw.func_195598_a(ParticleTypes.field_197601_L,
                    finalX, origY + 1, finalZ, 25, 0.4, 0.8, 0.4, 0.04);
        }

        // Un clone laissé près de la position de départ
        spawnCloneGroup(player, origX, origY, origZ, 1, 5000L);
        msg(player, "§5» Pas de l'Ombre !");
    }

    /** Shadow 2 — Lacération Obscure (14 dégâts + Wither I) */
    private static void darkLaceration(ServerPlayerEntity player) {
        // A 14-degree half-angle (cosine about 0.970) over a 14-block box makes this a narrow line
        // attack.
        List<LivingEntity> targets = entitiesInCone(player, 14.0, 14.0);
        // With no target it returns before any particles or damage, but the cooldown was already
        // stamped by activateAbility.
        if (targets.isEmpty()) {
            msg(player, "§7Aucune cible dans la trajectoire."); return;
        }
        // Trainée d'ombre entre joueur et cibles
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            Vector3d look = player.func_70040_Z();
            Vector3d eye  = player.func_174824_e(1f);
            // Fifteen points, one per block from the eye out to 14 blocks along the full 3D look
            // vector, so the trail follows the pitch.
            for (int d = 0; d <= 14; d++) {
                double px = eye.field_72450_a + look.field_72450_a * d, py = eye.field_72448_b + look.field_72448_b * d, pz = eye.field_72449_c + look.field_72449_c * d;
                sw.func_195598_a(ParticleTypes.field_239813_am_, px, py, pz, 2, 0.1, 0.1, 0.1, 0.01);
                sw.func_195598_a(new RedstoneParticleData(0.55f, 0f, 0.9f, 1.8f),
                        px, py, pz, 1, 0, 0, 0, 0);
            }
        }
        // Damage and effects are applied after the trail is drawn; each target takes 14 damage and
        // two 60-tick (3 s) effects.
        for (LivingEntity e : targets) {
            e.func_70097_a(DamageSource.field_76376_m, 14.0f);
            e.func_195064_c(new EffectInstance(Effects.field_82731_v, 60, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 1, false, false));
        }
        // The count shows how many entities passed the cone filter, not how many actually took
        // damage.
        msg(player, "§5» Lacération Obscure ! §7(" + targets.size() + " touché(s))");
    }

    /** Shadow 3 — Voile des Ombres : zone 12 blocs, confusion */
    private static void shadowVeil(ServerPlayerEntity player) {
        // Every living entity in a 12-block box except the caster, other players included.
        List<LivingEntity> nearby = nearbyEnemies(player, 12.0);

        // Each target gets three effects of 120–140 ticks. Mobs also lose their current attack
        // target, which has no effect on players since they are not MobEntity.
        for (LivingEntity e : nearby) {
            // Confusion : aveuglement + lenteur + nausée
            e.func_195064_c(new EffectInstance(Effects.field_76440_q, 120, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 120, 2, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76431_k, 140, 0, false, false));
            // Arrêter leur attaque en cours
            if (e instanceof MobEntity) ((MobEntity) e).func_70624_b(null);
        }

        // Particules de nuage épais
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Sixty particles at random angles and radii up to 12 blocks, each at a random height
            // of 0–2 blocks.
            for (int i = 0; i < 60; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 12.0;
                sw.func_195598_a(ParticleTypes.field_239815_ao_,
                        player.func_226277_ct_() + Math.cos(a) * r,
                        player.func_226278_cu_() + Math.random() * 2,
                        player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, 0.05, 0, 0.02);
            }
            // A single burst of 30 coloured particles around the caster's body; the four
            // RedstoneParticleData arguments are colour channels and size.
            sw.func_195598_a(new RedstoneParticleData(0.3f, 0f, 0.6f, 1.5f),
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 30, 1.5, 1, 1.5, 0);
        }
        msg(player, "§5» Voile des Ombres ! §7(" + nearby.size() + " entités)");
    }

    /** Shadow 4 — Fusion des Ombres : invisible 8s + vitesse + résistance */
    private static void shadowMerge(ServerPlayerEntity player) {
        // Invisibilité vanilla 8s (160 ticks)
        player.func_195064_c(new EffectInstance(Effects.field_76441_p, 160, 0, false, false));
        // The other two effects share the invisibility's 160-tick (8 s) length, so all three end
        // together.
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 160, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 160, 1, false, false));
        // Particules d'ombre enveloppante
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Forty particles within 1.2 blocks of the caster, up to 2.2 blocks high, so the burst
            // wraps the body.
            for (int i = 0; i < 40; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 1.2;
                sw.func_195598_a(ParticleTypes.field_197601_L,
                        player.func_226277_ct_() + Math.cos(a) * r,
                        player.func_226278_cu_() + Math.random() * 2.2,
                        player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, 0.05, 0, 0.03);
            }
        }
        msg(player, "§5» Fusion des Ombres — invisible 8s !");
    }

    /** Shadow 5 — Siphon Vital : soigne de 50 % des PV retirés (8 blocs) */
    private static void vitalSiphon(ServerPlayerEntity player) {
        // An 8-block box around the caster; the heal depends on how much health the targets have
        // left.
        List<LivingEntity> nearby = nearbyEnemies(player, 8.0);

        // This early return happens after the cooldown was stamped.
        if (nearby.isEmpty()) {
            msg(player, "§7Aucune cible pour le siphon.");
            return;
        }

        float totalHeal = 0;
        for (LivingEntity e : nearby) {
            // Health is read before the hit, and the amount counted is capped at 12, so a target
            // with 5 health counts as 5, not 12.
            float dmg = Math.min(12.0f, e.func_110143_aJ());
            // The full 12 is always requested; the heal does not check whether armour or
            // invulnerability reduced what was actually dealt.
            e.func_70097_a(DamageSource.field_76376_m, 12.0f);
            // Half of each counted amount is added. Targets with 20 and 5 health give 12 + 5 = 17,
            // so 8.5 health is banked.
            totalHeal += dmg * 0.5f;

            // Flux d'ombre de la cible vers le joueur
            if (player.field_70170_p instanceof ServerWorld) {
                ServerWorld sw = (ServerWorld) player.field_70170_p;
                // The stream starts at the target's mid-height and ends one block above the
                // caster's feet.
                Vector3d from = e.func_213303_ch().func_72441_c(0, e.func_213302_cg()/2f, 0);
                Vector3d to   = player.func_213303_ch().func_72441_c(0, 1, 0);
                // Six points (t = 0, 0.2 … 1.0), linearly interpolated from target to caster.
                for (int s = 0; s <= 5; s++) {
                    double t = s / 5.0;
                    sw.func_195598_a(ParticleTypes.field_239814_an_,
                            from.field_72450_a + (to.field_72450_a - from.field_72450_a) * t, from.field_72448_b + (to.field_72448_b - from.field_72448_b) * t,
                            from.field_72449_c + (to.field_72449_c - from.field_72449_c) * t, 2, 0.05, 0.05, 0.05, 0.01);
                }
            }
        }

        // The heal is capped at missing health: with 8.5 banked and 6 health missing, exactly 6 is
        // healed; at full health it heals 0.
        float finalHeal = Math.min(totalHeal, player.func_110138_aP() - player.func_110143_aJ());
        player.func_70691_i(finalHeal);
        // The text shows twice the healed amount with one decimal, so a 6.0 heal prints "+12.0".
        msg(player, "§5» Siphon Vital ! §4+" + String.format("%.1f", finalHeal * 2f) + " ♥ absorbés");
    }

    /** Shadow 6 — Abîme Sans Fond : ultime — aspiration + effets lourds */
    private static void voidAbyss(ServerPlayerEntity player) {
        // Every living entity in a 20-block box is pulled and affected, and mobs among them drop
        // their attack target.
        List<LivingEntity> nearby = nearbyEnemies(player, 20.0);
        for (LivingEntity e : nearby) {
            // The direction is reversed compared with the push abilities: it runs from target to
            // caster, so the horizontal motion pulls targets inward at twice unit speed with a 0.3
            // lift.
            Vector3d toSelf = player.func_213303_ch().func_178788_d(e.func_213303_ch()).func_72432_b();
            e.func_213293_j(toSelf.field_72450_a * 2.0, 0.3, toSelf.field_72449_c * 2.0);
            e.field_70133_I = true;
            e.func_195064_c(new EffectInstance(Effects.field_76440_q, 240, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 240, 3, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76436_u, 240, 1, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_82731_v, 240, 0, false, false));
            // Clearing the target follows the effect calls; players are unaffected since only
            // MobEntity has this call.
            if (e instanceof MobEntity) ((MobEntity) e).func_70624_b(null);
        }
        // Buff joueur : résistance + vision nocturne + vitesse
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 400, 3, false, false));
        // The caster effects run for different lengths: 400, 500 and 300 ticks (20 s, 25 s and 15
        // s).
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, 500, 0, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 300, 1, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // The outer layer uses 80 particles across the full 20-block area at heights of 0–2
            // blocks.
            for (int i = 0; i < 80; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 20.0;
                sw.func_195598_a(ParticleTypes.field_239815_ao_,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 2,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0.1, 0, 0.02);
            }
            // Anneau d'ombre central
            for (int i = 0; i < 40; i++) {
                // The inner ring has 40 larger coloured particles within 2 blocks of the caster,
                // up to 2.5 blocks high.
                double a = Math.random() * Math.PI * 2, r = Math.random() * 2.0;
                sw.func_195598_a(new RedstoneParticleData(0.3f, 0f, 0.7f, 2.5f),
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 2.5,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
            }
        }
        msg(player, "§0§l» ABÎME SANS FOND ! §r§8(" + nearby.size() + " piégés)");
        broadcastNearby(player, "§8⬛ §l" + player.func_200200_C_().getString() + " §r§7déploie l'§0§lAbîme Sans Fond §r§7!");
    }

    // ══════════════════════════════════════════════════════════════════════
    //   SANG — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeBlood(ServerPlayerEntity player, int idx) {
        // Index 0 is Blood 1 and index 5 is Blood 6.
        switch (idx) {
            case 0: bloodShockwave(player);    break;
            case 1: scarletLance(player);      break;
            case 2: burningAuraActivate(player); break;
            case 3: bloodFrenzy(player);       break;
            case 4: hemorrhage(player);        break;
            case 5: finalExplosion(player);    break;
        }
    }

    /** Blood 1 — Onde de Choc Sanguine : AoE 8 blocs, knockback 2.8 */
    private static void bloodShockwave(ServerPlayerEntity player) {
        // An 8-block box; each entity is pushed away from the caster before taking 10 damage.
        List<LivingEntity> nearby = nearbyEnemies(player, 8.0);
        for (LivingEntity e : nearby) {
            Vector3d dir = e.func_213303_ch().func_178788_d(player.func_213303_ch()).func_72432_b();
            // If target and caster share a position, the normalized direction is near zero. The
            // fallback (0, 0.5, 1) pushes along +z at 2.8, since only its x and z parts are used.
            if (dir.func_189985_c() < 0.001) dir = new Vector3d(0, 0.5, 1.0); // fallback
            // Horizontal speed is 2.8 times the unit direction, and the vertical 0.7 is fixed
            // regardless of the direction's own y part.
            e.func_213293_j(dir.field_72450_a * 2.8, 0.7, dir.field_72449_c * 2.8);
            e.field_70133_I = true;
            // Damage comes after the push; the hit's own knockback is applied on top of the motion
            // set above.
            e.func_70097_a(DamageSource.field_76376_m, 10.0f);
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Anneau particules rouge
            for (int i = 0; i < 48; i++) {
                // There are 48 angles at 7.5-degree steps and radii 1, 3, 5 and 7 (9 exceeds the 8
                // limit), so 192 particles draw four concentric rings.
                double a = (Math.PI * 2 / 48) * i;
                for (double r = 1; r <= 8.0; r += 2.0) {
                    sw.func_195598_a(new RedstoneParticleData(0.85f, 0.05f, 0.05f, 1.5f),
                            player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 0.1,
                            player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
                }
            }
            sw.func_195598_a(ParticleTypes.field_197627_t, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 3, 0.2, 0.2, 0.2, 0.1);
        }
        msg(player, "§4» Onde de Choc ! §7(" + nearby.size() + " repoussés)");
    }

    /** Blood 2 — Lance Écarlate : traverse les ennemis dans l'axe du regard */
    private static void scarletLance(ServerPlayerEntity player) {
        // A 12-degree half-angle (cosine about 0.978) over a 16-block box picks the targets before
        // any visual is drawn, so an empty result costs the cooldown without particles.
        List<LivingEntity> targets = entitiesInCone(player, 16.0, 12.0);
        if (targets.isEmpty()) {
            msg(player, "§7Aucune cible dans la trajectoire."); return;
        }
        // Trainée rouge visible
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            Vector3d look = player.func_70040_Z();
            Vector3d eye  = player.func_174824_e(1f);
            // Seventeen trail points from the eye, one per block up to 16; the second particle
            // kind is added only on even distances, 9 times.
            for (int d = 0; d <= 16; d++) {
                double px = eye.field_72450_a + look.field_72450_a * d, py = eye.field_72448_b + look.field_72448_b * d, pz = eye.field_72449_c + look.field_72449_c * d;
                sw.func_195598_a(new RedstoneParticleData(0.9f, 0.05f, 0.05f, 2.0f),
                        px, py, pz, 1, 0, 0, 0, 0);
                if (d % 2 == 0)
                    sw.func_195598_a(ParticleTypes.field_197617_j, px, py, pz, 1, 0, 0, 0, 0);
            }
        }
        for (LivingEntity e : targets) {
            // Each target takes 18 damage, then an 80-tick effect at amplifier 1 and a 60-tick
            // effect at amplifier 0.
            e.func_70097_a(DamageSource.field_76376_m, 18.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76437_t, 80, 1, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 0, false, false));
        }
        msg(player, "§4» Lance Écarlate ! §7(" + targets.size() + " transpercé(s))");
    }

    /** Blood 3 — Aura Dévorante : AoE +4 dmg/s (15s), état actif passif */
    private static void burningAuraActivate(ServerPlayerEntity player) {
        // This only records the expiry 15 000 ms ahead; the damage itself is dealt by onPlayerTick
        // every 20 ticks until then, about 15 pulses.
        BURNING_AURA_EXPIRY.put(player.func_110124_au(), System.currentTimeMillis() + 15000L);
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Thirty particles in a shell 0.4–1.6 blocks from the caster, up to 2.2 blocks high,
            // mark the activation.
            for (int i = 0; i < 30; i++) {
                double a = Math.random() * Math.PI * 2, r = 0.4 + Math.random() * 1.2;
                sw.func_195598_a(new RedstoneParticleData(1.0f, 0.25f, 0f, 1.8f),
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 2.2,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
            }
        }
        msg(player, "§c» Aura Dévorante — 15 secondes !");
    }

    /** Blood 4 — Furie Sanguinaire : Force III + Vitesse II (12s) */
    private static void bloodFrenzy(ServerPlayerEntity player) {
        // All three effects last 240 ticks (12 s); the amplifiers 2, 1 and 1 mean levels III, II
        // and II.
        player.func_195064_c(new EffectInstance(Effects.field_76420_g, 240, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 240, 1, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 240, 1, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            for (int i = 0; i < 50; i++) {
                // The radius runs from 0.3 to 1.8 blocks, and vy varies from 0.5 to 2.0 per
                // particle.
                double a = Math.random() * Math.PI * 2, r = 0.3 + Math.random() * 1.5;
                double vy = 0.5 + Math.random() * 1.5;
                sw.func_195598_a(new RedstoneParticleData(0.8f, 0.04f, 0.04f, 2.2f),
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_(), player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, vy, 0, 0.08);
            }
            sw.func_195598_a(ParticleTypes.field_197604_O, player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(),
                    15, 0.5, 0.8, 0.5, 0.2);
        }
        msg(player, "§c» Furie Sanguinaire — Force III + Vitesse II 12s !");
    }

    /** Blood 5 — Hémorragie Totale : AoE 10 blocs, 10 dmg, Wither III */
    private static void hemorrhage(ServerPlayerEntity player) {
        // A 10-block box; each entity takes 10 damage, a 120-tick effect at amplifier 2 (level
        // III) and a 100-tick effect at amplifier 1.
        List<LivingEntity> nearby = nearbyEnemies(player, 10.0);
        for (LivingEntity e : nearby) {
            e.func_70097_a(DamageSource.field_76376_m, 10.0f);
            e.func_195064_c(new EffectInstance(Effects.field_82731_v, 120, 2, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 1, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Each of the 50 iterations places two particles at the same random point, one two
            // blocks up and one on the ground.
            for (int i = 0; i < 50; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 10.0;
                sw.func_195598_a(ParticleTypes.field_239816_ap_,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 2,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, -0.08, 0, 0);
                sw.func_195598_a(new RedstoneParticleData(0.7f, 0f, 0f, 1.2f),
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 0.1,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
            }
        }
        msg(player, "§4» Hémorragie Totale ! §7(" + nearby.size() + " affectés)");
    }

    /** Blood 6 — Explosion Finale : AoE 18 blocs, 22 dmg, propulsion + explosion sans destruction de blocs */
    private static void finalExplosion(ServerPlayerEntity player) {
        // An 18-block box; every entity is pushed outward at three times unit speed with a 1.5
        // lift, then takes 22 damage.
        List<LivingEntity> nearby = nearbyEnemies(player, 18.0);
        for (LivingEntity e : nearby) {
            Vector3d dir = e.func_213303_ch().func_178788_d(player.func_213303_ch()).func_72432_b();
            // The fallback (0, 1, 0) has no horizontal part, so an entity standing on the caster
            // gets only the fixed 1.5 upward push.
            if (dir.func_189985_c() < 0.001) dir = new Vector3d(0, 1, 0);
            e.func_213293_j(dir.field_72450_a * 3.0, 1.5, dir.field_72449_c * 3.0);
            e.field_70133_I = true;
            e.func_70097_a(DamageSource.field_76376_m, 22.0f);
        }
        // Explosion sans dégâts au monde ; le lanceur en est l'auteur, elle l'épargne
        player.field_70170_p.func_217398_a(player, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                4.5f, false, Explosion.Mode.NONE);
        // The explosion above uses strength 4.5 and the NONE block mode, so it adds its own entity
        // damage and knockback without breaking blocks.
        msg(player, "§4§l» EXPLOSION FINALE !");
        broadcastNearby(player, "§4⚡ §l" + player.func_200200_C_().getString() + " §r§7déclenche l'§4§lExplosion Finale §r§7!");
    }

    // ══════════════════════════════════════════════════════════════════════
    //   ILLUSION — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeIllusion(ServerPlayerEntity player, int idx) {
        // Index 0 is Illusion 1 and index 5 is Illusion 6.
        switch (idx) {
            case 0: mentalFlash(player);       break;
            case 1: splitIntoClones(player);   break;
            case 2: mentalShackle(player);     break;
            case 3: mentalAbsorption(player);  break;
            case 4: deadMirage(player);        break;
            case 5: eternalNightmare(player);  break;
        }
    }

    /** Illusion 1 — Éclair Mental : AoE 8 blocs, Blindness + Nausée */
    private static void mentalFlash(ServerPlayerEntity player) {
        // An 8-block box; only effects are applied (120 and 140 ticks), with no damage.
        List<LivingEntity> nearby = nearbyEnemies(player, 8.0);

        for (LivingEntity e : nearby) {
            e.func_195064_c(new EffectInstance(Effects.field_76440_q, 120, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76431_k, 140, 1, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            for (int i = 0; i < 35; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 8.0;
                sw.func_195598_a(ParticleTypes.field_239815_ao_,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 1.5, player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, 0.05, 0, 0.02);
            }
            // The caster gets a burst of 20 coloured particles spread by one block horizontally
            // and 0.8 vertically.
            sw.func_195598_a(new RedstoneParticleData(0.2f, 0.7f, 0.8f, 2.0f),
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 20, 1, 0.8, 1, 0);
        }
        msg(player, "§5» Éclair Mental ! §7(" + nearby.size() + " aveuglés)");
    }

    /** Illusion 2 — Dédoublement : 3 clones, 15s, Speed II */
    private static void splitIntoClones(ServerPlayerEntity player) {
        // spawnCloneGroup first removes any clones the player already had, then places 3 clones
        // 2–3.5 blocks from the caster that expire after 15 000 ms.
        spawnCloneGroup(player, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 3, 15000L);
        // Only 40 ticks (2 s) at amplifier 1, a short burst to leave the clones behind.
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 40, 1, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // These three puffs sit at fixed 120-degree steps on a 2-block circle; the actual
            // clones get random jitter, so the puffs mark only roughly where they appear.
            for (int i = 0; i < 3; i++) {
                double a = (Math.PI * 2 / 3) * i;
                sw.func_195598_a(ParticleTypes.field_239815_ao_,
                        player.func_226277_ct_() + Math.cos(a) * 2, player.func_226278_cu_() + 1,
                        player.func_226281_cx_() + Math.sin(a) * 2, 10, 0.2, 0.5, 0.2, 0.02);
            }
        }
        msg(player, "§5» Dédoublement — 3 clones invoqués !");
    }

    /** Illusion 3 — Entrave Mentale : Levitation + Silence 6s */
    private static void mentalShackle(ServerPlayerEntity player) {
        // Trouver le joueur le plus proche
        ServerPlayerEntity target = getClosestEnemyPlayer(player, 15.0);
        // Only players are searched, over the whole world list with a distance limit of 15; mobs
        // can never be shackled.
        if (target == null) {
            msg(player, "§7Aucun joueur ennemi à portée."); return;
        }
        // All three effects last 120 ticks, matching the 6000 ms silence written just below.
        target.func_195064_c(new EffectInstance(Effects.field_188424_y, 120, 0, false, false)); // 6s
        target.func_195064_c(new EffectInstance(Effects.field_76421_d, 120, 3, false, false));
        target.func_195064_c(new EffectInstance(Effects.field_76437_t, 120, 1, false, false));
        // Silence 6s : enregistré dans SILENCED, vérifié dans activateAbility
        SILENCED.put(target.func_110124_au(), System.currentTimeMillis() + 6000L);
        // The SILENCED entry is overwritten rather than extended, so a second shackle restarts the
        // 6 s from now. The target is told on its own action bar.
        target.func_146105_b(new StringTextComponent(
                "§5⊗ Entrave Mentale — §lLévitation + Silence §r§5(6s) !"), true);
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Twenty particles on a 0.8-block ring around the target, at random heights up to 2.5
            // blocks.
            for (int i = 0; i < 20; i++) {
                double a = Math.random() * Math.PI * 2;
                sw.func_195598_a(ParticleTypes.field_239819_as_,
                        target.func_226277_ct_() + Math.cos(a) * 0.8, target.func_226278_cu_() + Math.random() * 2.5,
                        target.func_226281_cx_() + Math.sin(a) * 0.8, 1, 0, 0.1, 0, 0.02);
            }
        }
        msg(player, "§5» Entrave Mentale ! §7→ " + target.func_200200_C_().getString());
    }

    /** Illusion 4 — Absorption Mentale : vole les buffs positifs, convertis en Absorption */
    private static void mentalAbsorption(ServerPlayerEntity player) {
        // The 8-block box covers every living entity, other players included, and their positive
        // effects are taken away.
        List<LivingEntity> nearby = nearbyEnemies(player, 8.0);
        int totalPower = 0;

        for (LivingEntity e : nearby) {
            // Voler les effets positifs
            Collection<EffectInstance> effects = new ArrayList<>(e.func_70651_bq());
            // The loop walks a copy made just above, so removing effects inside it does not change
            // the collection being iterated.
            for (EffectInstance eff : effects) {
                // Only effects whose type reports itself as beneficial are taken; harmful ones
                // stay on the target.
                if (eff.func_188419_a().func_188408_i()) {
                    // Each stolen effect adds its level, that is amplifier + 1; an amplifier-1
                    // effect adds 2.
                    totalPower += eff.func_76458_c() + 1;
                    // The effect is removed from the target, not copied; the caster receives only
                    // the single effect built below.
                    e.func_195063_d(eff.func_188419_a()); // voler l'effet
                }
            }
        }

        // A total of zero means nothing beneficial was found, so no effect is applied, though the
        // cooldown is already spent.
        if (totalPower > 0) {
            // Copier comme Absorption si puissance accumulée
            int absLevel = Math.min(totalPower - 1, 4);
            // The amplifier is total − 1 capped at 4: stealing amplifiers 1 and 0 gives 2 + 1 = 3,
            // so amplifier 2, held for 300 ticks.
            player.func_195064_c(new EffectInstance(Effects.field_76444_x, 300, absLevel, false, false));
            if (player.field_70170_p instanceof ServerWorld) {
                ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_239814_an_,
                        player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 30, 0.8, 0.8, 0.8, 0.04);
            }
            // The message shows absLevel + 1, the effect's level, so the example above prints
            // "+3".
            msg(player, "§5» Absorption Mentale ! §7+" + (absLevel + 1) + " cœurs absorbés");
        } else {
            msg(player, "§7Aucun effet bénéfique à absorber.");
        }
    }

    /** Illusion 5 — Mirage Mortel : cible visée, 14 dégâts + lenteur, faiblesse, nausée */
    private static void deadMirage(ServerPlayerEntity player) {

        // A 0.8 threshold allows targets within about 37 degrees of the look vector in a 12-block
        // box; the most aligned entity is chosen.
        LivingEntity target = getTargetInSight(player, 12.0, 0.8);
        if (target == null) {
            msg(player, "§7Aucune cible en vue."); return;
        }
        // The target takes 14 damage from the unattributed source, then three effects lasting 120,
        // 100 and 80 ticks.
        target.func_70097_a(DamageSource.field_76376_m, 14.0f);
        target.func_195064_c(new EffectInstance(Effects.field_76421_d, 120, 2, false, false));
        target.func_195064_c(new EffectInstance(Effects.field_76437_t, 100, 1, false, false));
        target.func_195064_c(new EffectInstance(Effects.field_76431_k, 80, 0, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            for (int i = 0; i < 25; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 1.5;
                sw.func_195598_a(ParticleTypes.field_239814_an_,
                        target.func_226277_ct_() + Math.cos(a) * r, target.func_226278_cu_() + Math.random() * 2.5,
                        target.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0.05, 0, 0.02);
            }
            sw.func_195598_a(new RedstoneParticleData(0.6f, 0f, 0.9f, 1.5f),
                    target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 10, 0.4, 0.4, 0.4, 0);
        }
        msg(player, "§5» Mirage Mortel ! §7→ " + target.func_200200_C_().getString());
    }

    /** Illusion 6 — Cauchemar Éternel : 12s aveuglement + 15s invisibilité + 4 clones 20s */
    private static void eternalNightmare(ServerPlayerEntity player) {
        // The widest Illusion area, a 20-block box. Every entity gets three 240-tick effects and
        // one 80-tick effect, and mobs also lose their attack target.
        List<LivingEntity> nearby = nearbyEnemies(player, 20.0);
        for (LivingEntity e : nearby) {
            e.func_195064_c(new EffectInstance(Effects.field_76440_q, 240, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76431_k, 240, 1, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 240, 4, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_188424_y, 80, 0, false, false));
            if (e instanceof MobEntity) ((MobEntity) e).func_70624_b(null);
        }
        // Four caster effects with durations of 400, 400, 300 and 500 ticks (20, 20, 15 and 25 s).
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 400, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76420_g, 400, 1, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76441_p, 300, 0, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, 500, 0, false, false));
        // 4 clones pour 20s
        spawnCloneGroup(player, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 4, 20000L);
        // The clone group above replaces any earlier group, so an Illusion 2 or Shadow 1 clone
        // already out is removed first.
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            for (int i = 0; i < 80; i++) {
                double a = Math.random() * Math.PI * 2, r = Math.random() * 20.0;
                sw.func_195598_a(ParticleTypes.field_239815_ao_,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 3,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0.1, 0, 0.02);
            }
        }
        msg(player, "§5§l» CAUCHEMAR ÉTERNEL ! §r§5(" + nearby.size() + " plongés)");
        broadcastNearby(player, "§5☽ §l" + player.func_200200_C_().getString() + " §r§7déclenche le §5§lCauchemar Éternel §r§7!");
    }

    // ══════════════════════════════════════════════════════════════════════
    //   TITAN — 6 CAPACITÉS
    // ══════════════════════════════════════════════════════════════════════

    private static void executeTitan(ServerPlayerEntity player, int idx) {
        // Index 0 is Titan 1 and index 5 is Titan 6.
        switch (idx) {
            case 0: titanStrike(player);          break;
            case 1: devastatingCharge(player);    break;
            case 2: demonicCarapace(player);      break;
            case 3: excessiveRegen(player);       break;
            case 4: seismicWave(player);          break;
            case 5: muzanForm(player);            break;
        }
    }

    /** Titan 1 — Frappe du Titan : 22 dégâts, knockback 3, feu 4s */
    private static void titanStrike(ServerPlayerEntity player) {
        // Targets the closest living entity in a 5-block box, players included.
        LivingEntity target = getClosestEntity(player, 5.0);
        if (target != null) {
            Vector3d dir = target.func_213303_ch().func_178788_d(player.func_213303_ch()).func_72432_b();
            // When target and caster share a position, the look vector is used instead, including
            // its vertical part, although only x and z feed the push.
            if (dir.func_189985_c() < 0.001) dir = player.func_70040_Z();
            // Damage is applied before the push so that the motion set next replaces the hit's own
            // knockback.
            target.func_70097_a(DamageSource.func_76365_a(player), 22.0f);
            target.func_213293_j(dir.field_72450_a * 3.0, 1.0, dir.field_72449_c * 3.0);
            target.field_70133_I = true;
            // The argument is in seconds, so the target burns for 4 s.
            target.func_70015_d(4);
            if (player.field_70170_p instanceof ServerWorld) {
                ServerWorld sw = (ServerWorld) player.field_70170_p;
                sw.func_195598_a(ParticleTypes.field_197627_t, target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 3, 0.3, 0.3, 0.3, 0.1);
                sw.func_195598_a(new RedstoneParticleData(0.9f, 0.4f, 0.1f, 2.0f),
                        target.func_226277_ct_(), target.func_226278_cu_() + 1, target.func_226281_cx_(), 15, 0.5, 0.5, 0.5, 0);
            }
            msg(player, "§6» Frappe du Titan ! §7→ " + target.func_200200_C_().getString());
        } else {
            // Auto-buff si aucune cible
            player.func_195064_c(new EffectInstance(Effects.field_76420_g, 40, 3, false, false));
            // With no target, the only result is a 40-tick (2 s) effect at amplifier 3 given just
            // above.
            msg(player, "§6» Frappe du Titan — Force IV prête !");
        }
    }

    /** Titan 2 — Charge Dévastatrice : dash 14 blocs, 14 dégâts, knockback 2.2 */
    private static void devastatingCharge(ServerPlayerEntity player) {
        // The hit line is checked in full 3D along the look vector, but the teleport below moves
        // only horizontally.
        Vector3d look = player.func_70040_Z();
        // The charge range; the search box reaches one block beyond it horizontally and one block
        // vertically.
        double range = 14.0;
        // Trouver les ennemis sur la trajectoire
        List<LivingEntity> inPath = player.field_70170_p.func_217357_a(
                LivingEntity.class,
                player.func_174813_aQ().func_72314_b(range + 1.0, 1.0, range + 1.0))
                .stream()
                .filter(e -> e != player)
                .filter(e -> {
                    // The dot product of the offset with the unit look vector gives the distance
                    // ahead along the line of sight.
                    Vector3d toE = e.func_213303_ch().func_178788_d(player.func_213303_ch());
                    double proj = toE.func_72430_b(look);
                    // Entities behind the caster (negative projection) or more than 15 blocks
                    // ahead are dropped.
                    if (proj < 0 || proj > range + 1) return false;
                    // Subtracting the projected part leaves the sideways offset; only entities
                    // within 1.5 blocks of the line stay, a tube rather than a cone.
                    Vector3d perp = toE.func_178788_d(look.func_186678_a(proj));
                    return perp.func_72433_c() < 1.5;
                })
                .collect(Collectors.toList());

        // Targets are hit and pushed along the look direction before the caster moves, so they fly
        // the same way the caster dashes.
        for (LivingEntity e : inPath) {
            e.func_70097_a(DamageSource.func_76365_a(player), 14.0f);
            e.func_213293_j(look.field_72450_a * 2.2, 0.5, look.field_72449_c * 2.2);
            e.field_70133_I = true;
        }
        // TP vers la fin du trajet
        double finalX = player.func_226277_ct_() + look.field_72450_a * range;
        // The full 14-block horizontal offset is tried first, then a 4-block one; if both
        // positions collide, the caster stays put but the hits above still count.
        double finalZ = player.func_226281_cx_() + look.field_72449_c * range;
        // Chercher position sûre (pas un bloc solide)
        if (player.field_70170_p.func_226665_a__(player,
                player.func_174813_aQ().func_72317_d(look.field_72450_a * range, 0, look.field_72449_c * range)))
            player.func_70634_a(finalX, player.func_226278_cu_(), finalZ);
        else if (player.field_70170_p.func_226665_a__(player,
                player.func_174813_aQ().func_72317_d(look.field_72450_a * 4, 0, look.field_72449_c * 4)))
            player.func_70634_a(player.func_226277_ct_() + look.field_72450_a * 4, player.func_226278_cu_(), player.func_226281_cx_() + look.field_72449_c * 4);

        // The particles spawn at the caster's position after the possible teleport, so they mark
        // the landing point.
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Trainée de destruction
            sw.func_195598_a(ParticleTypes.field_197613_f,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 30, 0.5, 0.5, 0.5, 0.06);
            sw.func_195598_a(ParticleTypes.field_197627_t,
                    player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), 2, 0.2, 0.1, 0.2, 0.1);
        }
        // The hit count is shown only when at least one entity was on the path.
        msg(player, inPath.isEmpty() ? "§6» Charge Dévastatrice !" :
                "§6» Charge Dévastatrice ! §7(" + inPath.size() + " frappés)");
    }

    /** Titan 3 — Carapace Démoniaque : Resistance III + Absorption IV (20s) */
    private static void demonicCarapace(ServerPlayerEntity player) {
        // All three effects last 400 ticks (20 s); amplifiers 2, 3 and 0 mean levels III, IV and
        // I.
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 400, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 400, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76426_n, 400, 0, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            for (int i = 0; i < 40; i++) {
                double a = Math.random() * Math.PI * 2, r = 0.3 + Math.random() * 1.5;
                sw.func_195598_a(ParticleTypes.field_197613_f,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 2.2,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0.04, 0, 0.02);
            }
            sw.func_195598_a(new RedstoneParticleData(0.7f, 0.5f, 0.1f, 1.5f),
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 25, 0.5, 0.8, 0.5, 0);
        }
        msg(player, "§6» Carapace Démoniaque — Résistance III + Absorption IV 20s !");
    }

    /** Titan 4 — Régénération Excessive : Regen V 3s + purge + Regen II (15s) */
    private static void excessiveRegen(ServerPlayerEntity player) {
        // Purge des effets nocifs
        new ArrayList<>(player.func_70651_bq()).forEach(eff -> {
            // Effects on a copy of the caster's list are checked one by one, and each
            // non-beneficial effect is removed from the caster.
            if (!eff.func_188419_a().func_188408_i()) player.func_195063_d(eff.func_188419_a());
        });
        // Both calls apply the same effect type, the stronger 60-tick one first and the weaker
        // 300-tick one second.
        player.func_195064_c(new EffectInstance(Effects.field_76428_l, 60, 4, false, false)); // 3s Regen V
        player.func_195064_c(new EffectInstance(Effects.field_76428_l, 300, 1, false, false)); // 15s Regen II
        // An extra 400-tick (20 s) effect at amplifier 1 rounds out the heal.
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 400, 1, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197633_z,
                    player.func_226277_ct_(), player.func_226278_cu_() + 1, player.func_226281_cx_(), 20, 0.6, 0.6, 0.6, 0.08);
        }
        msg(player, "§6» Régénération Excessive — Regen V + Purification !");
    }

    /** Titan 5 — Onde Sismique : AoE 12 blocs, 12 dégâts, knockback 1.2 + Lenteur II 4s */
    private static void seismicWave(ServerPlayerEntity player) {
        // A 12-block box; entities get a gentle 1.2 horizontal push but a large 1.5 lift, then 12
        // damage and an 80-tick effect.
        List<LivingEntity> nearby = nearbyEnemies(player, 12.0);
        for (LivingEntity e : nearby) {
            Vector3d dir = e.func_213303_ch().func_178788_d(player.func_213303_ch()).func_72432_b();
            // As in Blood 6, the fallback has no horizontal part, so an entity on the caster is
            // only lifted.
            if (dir.func_189985_c() < 0.001) dir = new Vector3d(0, 1, 0);
            e.func_213293_j(dir.field_72450_a * 1.2, 1.5, dir.field_72449_c * 1.2);
            e.field_70133_I = true;
            e.func_70097_a(DamageSource.field_76376_m, 12.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76421_d, 80, 1, false, false));
        }
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Spirale d'onde
            for (int i = 0; i < 60; i++) {
                // The angle makes one full turn over 60 steps while the radius grows linearly from
                // 0 to 11.8, tracing a spiral.
                double a = (Math.PI * 2 / 60) * i, r = 12.0 * (i / 60.0);
                sw.func_195598_a(ParticleTypes.field_197627_t,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_(), player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, 0, 0, 0);
            }
            sw.func_195598_a(ParticleTypes.field_197613_f, player.func_226277_ct_(), player.func_226278_cu_() + 0.1,
                    player.func_226281_cx_(), 20, 1.0, 0.1, 1.0, 0.08);
        }
        msg(player, "§6» Onde Sismique ! §7(" + nearby.size() + " propulsés)");
    }

    /** Titan 6 — Forme Muzan : buff ultime 20s + AoE effets toutes 2s */
    private static void muzanForm(ServerPlayerEntity player) {
        // Stores the 20 000 ms expiry that onPlayerTick uses for the pulses every 40 ticks,
        // roughly 10 pulses; the six effects below give the immediate buffs.
        MUZAN_FORM_EXPIRY.put(player.func_110124_au(), System.currentTimeMillis() + 20000L);
        // Buffs immédiats
        player.func_195064_c(new EffectInstance(Effects.field_76420_g, 400, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76424_c, 400, 2, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76429_m, 400, 3, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76444_x, 400, 4, false, false));
        // Effects of 400 ticks match the 20 s form; the last one lasts 500 ticks and outlives it
        // by 5 s.
        player.func_195064_c(new EffectInstance(Effects.field_76428_l, 400, 1, false, false));
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, 500, 0, false, false));
        if (player.field_70170_p instanceof ServerWorld) {
            ServerWorld sw = (ServerWorld) player.field_70170_p;
            // Aura rouge intense
            for (int i = 0; i < 80; i++) {
                // Eighty particles in a 0.3–2.8-block shell at foot level, with vy picked between
                // 0.5 and 2.5 per particle.
                double a = Math.random() * Math.PI * 2, r = 0.3 + Math.random() * 2.5;
                double vy = 0.5 + Math.random() * 2.0;
                sw.func_195598_a(new RedstoneParticleData(0.4f, 0f, 0f, 2.8f),
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_(), player.func_226281_cx_() + Math.sin(a) * r,
                        1, 0, vy, 0, 0.1);
            }
            // Colonne de feu
            for (int i = 0; i < 20; i++) {
                // Twenty particles within 3 blocks, spawned 2–2.5 blocks up.
                double a = Math.random() * Math.PI * 2, r = Math.random() * 3.0;
                sw.func_195598_a(ParticleTypes.field_239816_ap_,
                        player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + 2 + Math.random() * 0.5,
                        player.func_226281_cx_() + Math.sin(a) * r, 1, 0, -0.05, 0, 0);
            }
        }
        // The caster's message and the nearby broadcast are separate: the first goes to the action
        // bar, the second to chat.
        msg(player, "§4§l» FORME MUZAN — 20 secondes d'éveil !");
        broadcastNearby(player, "§4⚠ §l" + player.func_200200_C_().getString() + " §r§7atteint la §4§lForme Muzan §r§7!");
    }

    // ══════════════════════════════════════════════════════════════════════
    //   TICK HANDLER — Effets passifs (aura, forme Muzan, clones)
    // ══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each effect runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // The client fires this event too, with a player that is not a ServerPlayerEntity;
        // returning here keeps every effect server-side.
        if (!(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        UUID uid = player.func_110124_au();
        // Expiries are wall-clock milliseconds, while the pulse cadence below uses the player's
        // own tick counter; the two clocks are never converted into each other.
        long now = System.currentTimeMillis();

        // Aura Dévorante (Blood 3) — dégâts chaque 20 ticks (1s)
        long auraEnd = BURNING_AURA_EXPIRY.getOrDefault(uid, 0L);
        // The aura pulses only on ticks whose count divides by 20, so the first pulse can come up
        // to 19 ticks after activation.
        if (now < auraEnd && player.field_70173_aa % 20 == 0) {
            // Only a 4-block box, much smaller than the 15 s duration might suggest; each entity
            // inside takes 4 damage and a 30-tick effect per pulse.
            List<LivingEntity> near4 = nearbyEnemies(player, 4.0);
            for (LivingEntity e : near4) {
                e.func_70097_a(DamageSource.field_76376_m, 4.0f);
                e.func_195064_c(new EffectInstance(Effects.field_76421_d, 30, 0, false, false));
            }
            if (player.field_70170_p instanceof ServerWorld) {
                ServerWorld sw = (ServerWorld) player.field_70170_p;
                for (int i = 0; i < 12; i++) {
                    double a = Math.random() * Math.PI * 2;
                    // Twelve particles on a 3.5-block ring at a random angle each, drawn only on
                    // pulse ticks.
                    sw.func_195598_a(new RedstoneParticleData(1.0f, 0.2f, 0f, 1.4f),
                            player.func_226277_ct_() + Math.cos(a) * 3.5,
                            player.func_226278_cu_() + 0.8,
                            player.func_226281_cx_() + Math.sin(a) * 3.5,
                            1, 0, 0, 0, 0);
                }
            }
        }

        // Forme Muzan (Titan 6) — effets AoE chaque 40 ticks
        long muzanEnd = MUZAN_FORM_EXPIRY.getOrDefault(uid, 0L);
        // This pulses every 40 ticks (2 s) while the form lasts. Each pulse applies two 60-tick
        // effects to a 10-block box, so they overlap and stay continuous.
        if (now < muzanEnd && player.field_70173_aa % 40 == 0) {
            List<LivingEntity> near10 = nearbyEnemies(player, 10.0);
            for (LivingEntity e : near10) {
                e.func_195064_c(new EffectInstance(Effects.field_76437_t, 60, 1, false, false));
                e.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 1, false, false));
            }
            if (player.field_70170_p instanceof ServerWorld) {
                ServerWorld sw = (ServerWorld) player.field_70170_p;
                // Sixteen particles per pulse within 0.5–3 blocks, at random heights up to 2.2
                // blocks.
                for (int i = 0; i < 16; i++) {
                    double a = Math.random() * Math.PI * 2, r = 0.5 + Math.random() * 2.5;
                    sw.func_195598_a(new RedstoneParticleData(0.4f, 0f, 0f, 2.5f),
                            player.func_226277_ct_() + Math.cos(a) * r, player.func_226278_cu_() + Math.random() * 2.2,
                            player.func_226281_cx_() + Math.sin(a) * r, 1, 0, 0, 0, 0);
                }
            }
        }

        // Nettoyage clones expirés
        CloneGroupEntry entry = CLONE_EXPIRY.get(uid);
        // Clones are cleared only from the owner's tick, so a group whose owner is offline stays
        // until that player ticks again.
        if (entry != null && now >= entry.expiry) {
            for (int id : entry.entityIds) {
                // Ids are resolved in the owner's current world; a null result, such as a clone
                // already gone, is skipped.
                Entity clone = player.field_70170_p.func_73045_a(id);
                if (clone != null) clone.func_70106_y(); // supprime silencieusement
            }
            // The entry is removed after the loop, so an expired group is cleared exactly once.
            CLONE_EXPIRY.remove(uid);
        }
    }

    // ══════════════════════════════════════════════════════════════════════
    //   UTILITAIRES
    // ══════════════════════════════════════════════════════════════════════

    /** Retourne les entités vivantes (hors joueur) dans un rayon autour du joueur. */
    private static List<LivingEntity> nearbyEnemies(ServerPlayerEntity player, double radius) {
        // The search area is the caster's bounding box grown by the radius on every axis, so it is
        // a box, not a sphere. The filter excludes only the caster, with no team or ownership
        // check.
        return player.field_70170_p.func_217357_a(
                LivingEntity.class,
                player.func_174813_aQ().func_186662_g(radius))
                .stream()
                .filter(e -> e != player)
                .collect(Collectors.toList());
    }

    /** Retourne les entités dans un cône devant le joueur. */
    private static List<LivingEntity> entitiesInCone(ServerPlayerEntity player,
                                                      double range, double coneAngleDeg) {
        // Returns every living entity in the grown box whose direction from the caster's eye lies
        // within the given half-angle of the look vector; distance inside the box is not checked
        // again.
        Vector3d look = player.func_70040_Z();
        Vector3d eye  = player.func_174824_e(1f);
        // The angle becomes a cosine threshold, for example 30 degrees gives about 0.866 and 60
        // degrees gives 0.5; a larger angle means a lower threshold and a wider cone.
        double minDot = Math.cos(Math.toRadians(coneAngleDeg));
        return player.field_70170_p.func_217357_a(
                LivingEntity.class,
                player.func_174813_aQ().func_186662_g(range))
                .stream()
                .filter(e -> e != player)
                .filter(e -> {
                    // The aim point is each entity's mid-height; the offset from the eye is
                    // normalized so the dot product below is a pure cosine.
                    Vector3d toE = e.func_213303_ch().func_72441_c(0, e.func_213302_cg()/2.0, 0)
                            .func_178788_d(eye).func_72432_b();
                    // Both vectors have unit length, so this compares the cosine of the angle
                    // between them; an entity at exactly the threshold is kept.
                    return look.func_72430_b(toE) >= minDot;
                })
                .collect(Collectors.toList());
    }

    /** Cherche la cible la plus alignée avec le regard (dot > minDot). */
    private static LivingEntity getTargetInSight(ServerPlayerEntity player,
                                                  double range, double minDot) {
        // Returns the single entity in the grown box with the largest cosine to the look vector,
        // or null when none beats minDot.
        Vector3d look = player.func_70040_Z();
        Vector3d eye  = player.func_174824_e(1f);
        LivingEntity best = null;
        // Starting the best score at minDot makes the test strict: an entity whose cosine equals
        // minDot exactly is not chosen.
        double bestDot = minDot;
        for (LivingEntity e : player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(range))) {
            if (e == player) continue;
            Vector3d toE = e.func_213303_ch().func_72441_c(0, e.func_213302_cg()/2.0, 0)
                    .func_178788_d(eye).func_72432_b();
            double dot = look.func_72430_b(toE);
            // With equal cosines the first entity found is kept, since later ones must be strictly
            // better.
            if (dot > bestDot) { bestDot = dot; best = e; }
        }
        return best;
    }

    /** Retourne l'entité vivante la plus proche dans le rayon. */
    private static LivingEntity getClosestEntity(ServerPlayerEntity player, double radius) {
        // Picks the entity with the smallest distance to the caster among those in the grown box;
        // returns null only when the box holds nobody else.
        LivingEntity closest = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(radius))) {
            if (e == player) continue;
            // The distance is measured from each entity's position to the caster's, not from
            // bounding box edges.
            double d = e.func_70032_d(player);
            if (d < bestDist) { bestDist = d; closest = e; }
        }
        return closest;
    }

    /** Retourne le joueur ennemi le plus proche dans un rayon. */
    private static ServerPlayerEntity getClosestEnemyPlayer(ServerPlayerEntity player, double radius) {
        // Searches every player in the caster's world, not a box, and keeps the nearest one at
        // most radius blocks away; null if none qualifies.
        ServerPlayerEntity closest = null;
        double bestDist = Double.MAX_VALUE;
        for (PlayerEntity p : player.field_70170_p.func_217369_A()) {
            // The ServerPlayerEntity check lets the result be cast safely below; the caster itself
            // is skipped.
            if (!(p instanceof ServerPlayerEntity) || p == player) continue;
            double d = p.func_70032_d(player);
            // Both conditions are needed: the radius limits range, and bestDist picks the nearest
            // of the players in range.
            if (d <= radius && d < bestDist) { bestDist = d; closest = (ServerPlayerEntity) p; }
        }
        return closest;
    }

    /** Spawne un groupe de clones autour d'une position, les stocke dans CLONE_EXPIRY. */
    private static void spawnCloneGroup(ServerPlayerEntity player, double cx, double cy, double cz,
                                         int count, long lifetimeMs) {
        // Supprimer les anciens clones du même joueur
        CloneGroupEntry prev = CLONE_EXPIRY.remove(player.func_110124_au());
        // Removing the old entry first keeps at most one group per player, so earlier clones
        // disappear as soon as a new group is made.
        if (prev != null) {
            for (int id : prev.entityIds) {
                Entity e = player.field_70170_p.func_73045_a(id);
                if (e != null) e.func_70106_y();
            }
        }
        // Collects the new clones' entity ids for the group entry written at the end.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Clones are spaced evenly around the circle with up to ±0.2 rad of jitter; for count
            // 3 the base angles are 0, 2.09 and 4.19 rad.
            double angle = (Math.PI * 2 / count) * i + (Math.random() - 0.5) * 0.4;
            // Each clone stands 2 to 3.5 blocks from the given centre.
            double dist  = 2.0 + Math.random() * 1.5;
            CloneEntity clone = new CloneEntity(ModEntities.CLONE.get(), player.field_70170_p);
            // The clone keeps the given height and faces the caster's yaw plus its own placement
            // angle in degrees, so clones on opposite sides face different ways.
            clone.func_70012_b(cx + Math.cos(angle) * dist, cy,
                    cz + Math.sin(angle) * dist, player.field_70177_z + (float) Math.toDegrees(angle), 0);
            // The owner UUID and the caster's name tie each clone to its caster; the name is a new
            // text component built from the name's string.
            clone.setOwnerUUID(player.func_110124_au());
            clone.func_200203_b(new StringTextComponent(
                    player.func_200200_C_().getString()));
            // The custom name is shown at all times, not only when the clone is looked at.
            clone.func_174805_g(true);
            // The clone is added to the world before its id is read, so the stored id matches the
            // spawned entity.
            player.field_70170_p.func_217376_c(clone);
            ids.add(clone.func_145782_y());
        }
        // Expiry is counted from the end of spawning, for example 15 000 ms after this call for
        // Illusion 2.
        CLONE_EXPIRY.put(player.func_110124_au(),
                new CloneGroupEntry(ids, System.currentTimeMillis() + lifetimeMs));
    }

    /**
     * Returns true and records the use when the key's last use is at least cooldownMs old;
     * otherwise it messages the remaining time and returns false without changing anything.
     */
    private static boolean checkCooldown(ServerPlayerEntity player, String key, long cooldownMs) {
        UUID uid = player.func_110124_au();
        // Creates the per-player map on first use, so the lookups below never hit a missing map.
        COOLDOWNS.putIfAbsent(uid, new HashMap<>());
        // A key never used defaults to 0, which is always far enough in the past to pass.
        long lastUsed = COOLDOWNS.get(uid).getOrDefault(key, 0L);
        long now = System.currentTimeMillis();
        // The time since last use is compared with the cooldown; a zero cooldown always passes.
        if (now - lastUsed < cooldownMs) {
            // Adding 1 rounds up: with a 10 000 ms cooldown used 2 500 ms ago, 7 500 / 1000 = 7,
            // shown as 8s.
            long rem = (cooldownMs - (now - lastUsed)) / 1000L + 1;
            msg(player, "§c⏳ " + rem + "s de recharge"); return false;
        }
        // The timestamp is written only on success, so failed attempts do not push the cooldown
        // back.
        COOLDOWNS.get(uid).put(key, now);
        return true;
    }

    /**
     * Sends text to the player's action bar, where each message replaces the previous one.
     */
    private static void msg(ServerPlayerEntity player, String text) {
        player.func_146105_b(new StringTextComponent(text), true);
    }

    /**
     * Sends the text to the chat of every server player in the caster's world strictly less than
     * 40 blocks away, the caster included.
     */
    private static void broadcastNearby(ServerPlayerEntity player, String text) {
        for (PlayerEntity p : player.field_70170_p.func_217369_A()) {
            // The limit here is strict (< 40), while the VFX packet in activateAbility uses ≤ 40,
            // so a player at exactly 40 blocks sees the effect but not this message.
            if (p instanceof ServerPlayerEntity && p.func_70032_d(player) < 40.0f)
                ((ServerPlayerEntity) p).func_146105_b(
                        new StringTextComponent(text), false);
        }
    }
}
