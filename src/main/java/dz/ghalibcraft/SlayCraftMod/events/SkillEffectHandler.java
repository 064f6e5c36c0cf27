/*
 * Applies class- and skill-node-driven passives to server-side players, reading class, level and
 * unlocked nodes from PlayerResources. The player tick runs on three cadences: every 40 ticks it
 * re-applies potion effects and attribute modifiers, once per wall-clock second it runs the Demon
 * auras, and every 20 ticks it checks sun exposure. Hurt, death and arrow-impact events add the
 * combat passives. The hurt handlers write LAST_HURT_TIME, which the in-combat test reads during
 * the potion refresh. Attribute bonuses carry fixed UUIDs, so each refresh and stripSkillEffects
 * remove exactly what was added.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillActivate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * SkillEffectHandler — Système de passifs Pourfendeur / Démon.
 */
@Mod.EventBusSubscriber(modid = "slaycraftmod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkillEffectHandler {

    /**
     * At 20 ticks per second this is 2 s. It must stay below EFFECT_DURATION so that effects are
     * renewed before they run out.
     */
    private static final int REFRESH_RATE   = 40;   // 2 s
    /**
     * Sixty ticks outlast one 40-tick refresh interval. After 40 ticks an effect has 20 ticks
     * left, which is below the 30-tick threshold in applyEffect, so it is renewed without a gap.
     */
    private static final int EFFECT_DURATION = 60;  // ticks d'effet posé (buffer)

    /**
     * These fixed UUIDs identify this class's attribute modifiers. Removing by the same UUID
     * before re-adding keeps a modifier from stacking across refreshes and also clears one left
     * from an earlier session.
     */
    private static final UUID UUID_FORCE_DMG     = UUID.fromString("a1000001-0000-0000-0000-000000000001");
    private static final UUID UUID_TRANSFORM_DMG = UUID.fromString("a1000002-0000-0000-0000-000000000002");
    private static final UUID UUID_TRANSFORM_HP  = UUID.fromString("a1000003-0000-0000-0000-000000000003");
    private static final UUID UUID_KATANA_SPD    = UUID.fromString("a1000004-0000-0000-0000-000000000004");

    /**
     * Maps a player's UUID to the wall-clock millisecond of their last recorded hurt. isInCombat
     * reads it against a 5000 ms window. The map is static, so it is shared by all players.
     */
    private static final Map<UUID, Long> LAST_HURT_TIME = new HashMap<>();
    /**
     * Maps a player's UUID to the millisecond when their auras last ran. A missing entry defaults
     * to 0, so the first tick for a player fires immediately.
     */
    private static final Map<UUID, Long> LAST_AURA_TIME = new HashMap<>();

    // ================================================================= TICK

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the END phase, and only for server players, so effects and
        // modifiers are never applied on the client copy.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;

        PlayerResources res = PlayerResources.get(player);
        if (res == null) return;

        // Souffle focalisé (touche V) : recharge la stamina au rythme du compteur client, jusqu'au max
        if (player.getPersistentData().func_74767_n("SlayCraftFocusing")) res.setStamina(res.getStamina() + 1.8f);

        // ticksExisted modulo 40 fires on ticks 0, 40, 80 and so on of each player's own counter,
        // which spreads the refresh across players.
        if (player.field_70173_aa % REFRESH_RATE == 0) {
            applyPotionEffects(player, res);
            applyAttributeModifiers(player, res);
        }

        // Auras par seconde
        long now = System.currentTimeMillis();
        // Aura timing uses wall-clock milliseconds rather than ticks, so under server lag it still
        // aims for one run per real second.
        if (now - LAST_AURA_TIME.getOrDefault(player.func_110124_au(), 0L) >= 1000) {
            LAST_AURA_TIME.put(player.func_110124_au(), now);
            applyAuras(player, res);
        }

        // Dégâts solaires anti-soleil pour les Démons
        if (player.field_70173_aa % 20 == 0) {
            // Sun damage is checked on every 20th tick, which is once per second at normal tick
            // rate.
            applySunDamage(player, res);
        }
    }

    // ================================================================= DÉGÂTS SOLAIRES

    /**
     * infliger des dégâts solaires aux Démons exposés à la lumière du soleil.
     * Le nœud "sun_resistance" annule cette faiblesse.
     */
    private static void applySunDamage(ServerPlayerEntity player, PlayerResources res) {
        // Only Demons without the sun_resistance node go on. The remaining checks require daytime,
        // open sky above the player's block position, and the player not being in water or a
        // bubble column.
        PlayerClass pc = res.getPlayerClass();
        if (pc != PlayerClass.DEMON) return;
        if (res.isSkillNodeUnlocked("sun_resistance")) return;

        // Vérifier si le soleil brille et que le joueur est exposé
        if (!player.field_70170_p.func_72935_r()) return;
        if (!player.field_70170_p.func_226660_f_(player.func_233580_cy_())) return;
        // L'eau (ou une colonne de bulles) protège du soleil
        if (player.func_70090_H() || player.func_204231_K()) return;

        // Dégâts solaires légers
        player.func_70097_a(DamageSource.field_76370_b, 1.0f);
        // Met le joueur en feu 2 s
        player.func_70015_d(2);
    }

    // ================================================================= POTIONS

    private static void applyPotionEffects(ServerPlayerEntity player, PlayerResources res) {
        // inCombat is computed once up front so that every tier below sees the same answer during
        // this refresh.
        PlayerClass pc   = res.getPlayerClass();
        boolean inCombat = isInCombat(player);

        if (pc == PlayerClass.SLAYER) {
            float hpRatio = player.func_110143_aJ() / player.func_110138_aP();
            if (hpRatio < 0.20f) {
                applyEffect(player, Effects.field_76424_c, EFFECT_DURATION, 1);
                applyEffect(player, Effects.field_76420_g, EFFECT_DURATION, 0);
                applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 0);
            }
            // ── Réflexes ─────────────────────────────────────────────────
            if (res.isSkillNodeUnlocked("force_5"))       applyEffect(player, Effects.field_76426_n, EFFECT_DURATION, 0);
            // The speed tiers are exclusive, and the highest unlocked node wins. Because
            // applyEffect never downgrades an active amplifier, a low-health Speed II stays in
            // place when only speed_1 (Speed I) is unlocked.
            if      (res.isSkillNodeUnlocked("speed_5"))  applyEffect(player, Effects.field_76424_c, EFFECT_DURATION, 2);
            else if (res.isSkillNodeUnlocked("speed_2"))  applyEffect(player, Effects.field_76424_c, EFFECT_DURATION, 1);
            else if (res.isSkillNodeUnlocked("speed_1"))  applyEffect(player, Effects.field_76424_c, EFFECT_DURATION, 0);
            // ── Respiration ─────────────────────────────────────────────
            if (res.getLevel() >= 15)                     applyEffect(player, Effects.field_76420_g, EFFECT_DURATION, 0);

        } else if (pc == PlayerClass.DEMON) {
            // Niveau <= 5 (Démon) : Force permanente.
            if (res.getLevel() <= 5)                           applyEffect(player, Effects.field_76420_g, EFFECT_DURATION, 0);
            // ── Sang : régénération en combat ────────────────────────────
            if (res.isSkillNodeUnlocked("blood_1") && inCombat)   applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, 0);
            // ── Résistance surnaturelle (max palier 5) ───────────────────
            if      (res.isSkillNodeUnlocked("regen_5"))      { applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, 2);
                                                                // regen_5 gives Regeneration III plus Resistance I.
                                                                // It overrides the blood_1 in-combat regeneration
                                                                // applied just above, because a higher amplifier is
                                                                // always reapplied.
                                                                applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 0); }
            else if (res.isSkillNodeUnlocked("regen_4"))      { applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 0);
                                                                // regen_4 scales Regeneration with combat: amplifier
                                                                // 1 (level II) within 5 s of being hurt, otherwise
                                                                // amplifier 0. regen_2, below, grants regeneration
                                                                // only out of combat.
                                                                applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, inCombat ? 1 : 0); }
            else if (res.isSkillNodeUnlocked("regen_3"))      { applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, 1); }
            else if (res.isSkillNodeUnlocked("regen_2"))      { if (!inCombat) applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, 0); }
            else if (res.isSkillNodeUnlocked("regen_1"))      { applyEffect(player, Effects.field_76428_l, EFFECT_DURATION, 0); }
            // ── Lune rouge ───────────────────────────────────────────────
            if      (res.isSkillNodeUnlocked("transform_5"))  { applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 1); }
            else if (res.isSkillNodeUnlocked("transform_4"))  { applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 0); }
            else if (res.isSkillNodeUnlocked("transform_2"))  { applyEffect(player, Effects.field_76429_m, EFFECT_DURATION, 0); }
        }
    }

    // ================================================================= ATTRIBUTS

    private static void applyAttributeModifiers(ServerPlayerEntity player, PlayerResources res) {
        // Each attribute section first removes this class's modifiers, then re-adds them only if
        // the current class and nodes call for them. A class change or a lost node therefore drops
        // the bonus on the next refresh.
        PlayerClass pc = res.getPlayerClass();

        // ── Dégâts d'attaque (Force Pourfendeur / Transformation Démon) ───
        ModifiableAttributeInstance dmgAttr = player.func_110148_a(Attributes.field_233823_f_);
        if (dmgAttr != null) {
            // Both damage modifiers are removed regardless of class, so switching from Slayer to
            // Demon clears the Slayer bonus, and the reverse.
            dmgAttr.func_188479_b(UUID_FORCE_DMG);
            dmgAttr.func_188479_b(UUID_TRANSFORM_DMG);
            if (pc == PlayerClass.SLAYER) {
                double bonus = 0.0;
                if      (res.isSkillNodeUnlocked("force_5")) bonus = 0.35;
                else if (res.isSkillNodeUnlocked("force_4")) bonus = 0.35;
                else if (res.isSkillNodeUnlocked("force_3")) bonus = 0.22;
                else if (res.isSkillNodeUnlocked("force_2")) bonus = 0.12;
                else if (res.isSkillNodeUnlocked("force_1")) bonus = 0.05;
                // MULTIPLY_BASE adds bonus times the base value. For example, a base of 1.0 with
                // force_3 gains 0.22.
                if (bonus > 0.0)
                    dmgAttr.func_233767_b_(new AttributeModifier(UUID_FORCE_DMG,
                        "slaycraftmod.force_damage", bonus, AttributeModifier.Operation.MULTIPLY_BASE));
            } else if (pc == PlayerClass.DEMON) {
                double tBonus = 0.0;
                // The Demon damage tiers are 25 %, 15 % and 8 %, checked from highest to lowest,
                // and only the first match applies.
                if      (res.isSkillNodeUnlocked("transform_5")) tBonus = 0.25;
                else if (res.isSkillNodeUnlocked("transform_3")) tBonus = 0.15;
                else if (res.isSkillNodeUnlocked("transform_1")) tBonus = 0.08;
                if (tBonus > 0.0)
                    dmgAttr.func_233767_b_(new AttributeModifier(UUID_TRANSFORM_DMG,
                        "slaycraftmod.transform_damage", tBonus, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }

        // Vitesse d'attaque (Katana répétition)
        ModifiableAttributeInstance atkSpd = player.func_110148_a(Attributes.field_233825_h_);
        if (atkSpd != null) {
            // katana_2 adds 15 % of base attack speed. With a base of 4.0 that is +0.6.
            atkSpd.func_188479_b(UUID_KATANA_SPD);
            if (pc == PlayerClass.SLAYER && res.isSkillNodeUnlocked("katana_2"))
                atkSpd.func_233767_b_(new AttributeModifier(UUID_KATANA_SPD,
                    "slaycraftmod.katana_speed", 0.15, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        // PV max (Transformation Démon)
        ModifiableAttributeInstance maxHp = player.func_110148_a(Attributes.field_233818_a_);
        if (maxHp != null) {
            maxHp.func_188479_b(UUID_TRANSFORM_HP);
            // Max health rises by 15 % with transform_5, otherwise by 10 % with transform_3. On a
            // base of 20 that is +3 or +2 health.
            if (pc == PlayerClass.DEMON && (res.isSkillNodeUnlocked("transform_3") || res.isSkillNodeUnlocked("transform_5"))) {
                double hpBonus = res.isSkillNodeUnlocked("transform_5") ? 0.15 : 0.10;
                maxHp.func_233767_b_(new AttributeModifier(UUID_TRANSFORM_HP,
                    "slaycraftmod.transform_hp", hpBonus, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
    }

    // ================================================================= AURAS (CHAQUE SECONDE)

    private static void applyAuras(ServerPlayerEntity player, PlayerResources res) {
        // Every aura below is Demon-only. Each ability queries entities in the player's bounding
        // box grown by its own radius.
        if (res.getPlayerClass() != PlayerClass.DEMON) return;
        // Vague de Peur — repousse les mobs proches (8 blocs, knockback 0.45)
        // qui n'ont pas d'autre cible que le joueur.
        if (res.isSkillNodeUnlocked("fear_1")) {
            // fear_1 scans mobs within 8 blocks of the player's box.
            List<net.minecraft.entity.MobEntity> nearby = player.field_70170_p.func_217357_a(
                net.minecraft.entity.MobEntity.class,
                player.func_174813_aQ().func_186662_g(8.0));
            for (net.minecraft.entity.MobEntity mob : nearby) {
                // Mobs that are targeting something other than this player are left alone. Only
                // untargeted mobs, or mobs chasing this player, are pushed.
                if (mob.func_70638_az() != null && mob.func_70638_az() != player) continue;
                double dx = mob.func_226277_ct_() - player.func_226277_ct_();
                double dz = mob.func_226281_cx_() - player.func_226281_cx_();
                // The horizontal distance normalises the push direction. With dx = 3 and dz = 4, d
                // = 5, so the motion becomes (0.27, 0.25, 0.36) away from the player.
                double d  = Math.sqrt(dx * dx + dz * dz);
                // This guard avoids dividing by a near-zero distance when the mob shares the
                // player's X and Z.
                if (d > 0.01) {
                    mob.func_213293_j(dx / d * 0.45, 0.25, dz / d * 0.45);
                    // Flagging the velocity change makes the server send the new motion to
                    // clients. Without it the push may not be shown.
                    mob.field_70133_I = true;
                    mob.func_70624_b(null); // force le mob à abandonner sa cible
                }
            }
        }
        // Vague de Peur (Démon) : Lenteur autour du joueur
        if (res.isSkillNodeUnlocked("fear_5")) {
            double radius = res.isSkillNodeUnlocked("transform_5") ? 7.0 : 5.0;
            List<net.minecraft.entity.MobEntity> mobs = player.field_70170_p.func_217357_a(
                net.minecraft.entity.MobEntity.class, player.func_174813_aQ().func_186662_g(radius));
            for (net.minecraft.entity.MobEntity mob : mobs) {
                mob.func_195064_c(new EffectInstance(Effects.field_76421_d, 40, 0, false, false));
            }
        }
        // Domaine : dégâts de zone + Lenteur III tant que le domaine est actif
        if (res.isSkillNodeUnlocked("dart_4")) {
            // The domain is active while the current time is before the expiry timestamp kept by
            // PacketSkillActivate. Both values are wall-clock milliseconds.
            long expiry = PacketSkillActivate.getDomainExpiry(player.func_110124_au());
            if (System.currentTimeMillis() < expiry) {
                List<net.minecraft.entity.LivingEntity> nearby = player.field_70170_p.func_217357_a(
                    net.minecraft.entity.LivingEntity.class, player.func_174813_aQ().func_186662_g(8.0));
                for (net.minecraft.entity.LivingEntity e : nearby) {
                    if (e != player) {
                        // Every living entity within 8 blocks except the caster, other players
                        // included, gets Slowness III for 3 s and 1.5 magic damage each second.
                        e.func_195064_c(new EffectInstance(Effects.field_76421_d, 60, 2, false, false));
                        e.func_70097_a(DamageSource.field_76376_m, 1.5f); // dégâts de domaine
                    }
                }
            }
        }
        // Retraite — les mobs qui ciblent le Démon peuvent abandonner leur cible
        if (res.isSkillNodeUnlocked("fear_6")) {
            List<net.minecraft.entity.MobEntity> mobs = player.field_70170_p.func_217357_a(
                net.minecraft.entity.MobEntity.class, player.func_174813_aQ().func_186662_g(20.0));
            for (net.minecraft.entity.MobEntity mob : mobs) {
                // Each second, every mob within 20 blocks that targets the player has a 30 %
                // chance to drop the target. Over three seconds a mob stays on target with
                // probability 0.7³ ≈ 0.34.
                if (mob.func_70638_az() == player && Math.random() < 0.3) {
                    mob.func_70624_b(null); // retraite forcée, 30 % de chance par seconde
                }
            }
        }
    }

    // ================================================================= PASSIFS COMBAT

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {

        // ── Bouclier de sang (quand le joueur REÇOIT un coup) ────────────────
        LivingEntity victim = event.getEntityLiving();
        // HIGH priority lets this handler cancel or rescale damage before normal-priority
        // listeners see the amount.
        if (victim instanceof ServerPlayerEntity) {
            ServerPlayerEntity victimPlayer = (ServerPlayerEntity) victim;
            PlayerResources victimRes = PlayerResources.get(victimPlayer);
            if (victimRes != null
                    && victimRes.getPlayerClass() == PlayerClass.DEMON
                    && victimRes.isSkillNodeUnlocked("blood_6")) {
                // 25% de chance d'absorber et convertir en HP
                if (Math.random() < 0.25) {
                    // Cancelling the event stops the damage. Listeners that do not receive
                    // cancelled events, such as onPlayerHurt, then skip it, so an absorbed hit
                    // does not mark the player as in combat.
                    event.setCanceled(true);
                    // The shield heals 40 % of the blocked amount. A 10-damage hit becomes 4
                    // health restored instead.
                    victimPlayer.func_70691_i(event.getAmount() * 0.40f);
                    victimPlayer.func_146105_b(
                        new net.minecraft.util.text.StringTextComponent("§4» Bouclier de Sang — Absorbé !"), true);
                    return;
                }
            }
        }

        // ── Passifs offensifs (joueur source vers victime) ───────────────────
        if (event.getSource().func_76346_g() == null) return;
        // The offensive passives require a server player as the true source of the damage.
        // Environmental and mob damage stop here.
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity attacker = (ServerPlayerEntity) event.getSource().func_76346_g();
        // Self-inflicted damage is excluded, so a player's own passives never hit themselves.
        if (victim == attacker) return;

        PlayerResources res = PlayerResources.get(attacker);
        if (res == null) return;
        PlayerClass pc = res.getPlayerClass();

        // Recul Pourfendeur niveau 2 (force_2)
        if (pc == PlayerClass.SLAYER && res.isSkillNodeUnlocked("force_2")) {
            // force_2 knockback keeps the victim's current horizontal motion and adds 0.55 along
            // the attacker-to-victim direction. It replaces the vertical motion with 0.45.
            double dx = victim.func_226277_ct_() - attacker.func_226277_ct_();
            double dz = victim.func_226281_cx_() - attacker.func_226281_cx_();
            double d  = Math.sqrt(dx * dx + dz * dz);
            if (d > 0.01) {
                // The addition builds on the existing X and Z motion rather than replacing it, so
                // this push stacks with vanilla knockback.
                victim.func_213293_j(victim.func_213322_ci().field_72450_a + (dx / d) * 0.55,
                                 0.45,
                                 victim.func_213322_ci().field_72449_c + (dz / d) * 0.55);
                victim.field_70133_I = true;
            }
        }

        // Coup critique de force (force_5) — falling + airborne
        if (pc == PlayerClass.SLAYER && res.isSkillNodeUnlocked("force_5") && isCriticalHit(attacker))
            event.setAmount(event.getAmount() * 2.0f);

        // Essence du Sang (blood_2) — Poison
        if (pc == PlayerClass.DEMON && res.isSkillNodeUnlocked("blood_2"))
            victim.func_195064_c(new EffectInstance(net.minecraft.potion.Effects.field_76436_u, 60, 0, false, false));

        // ── Morsure (blood_4) — 15% de chance d'infliger Wither I
        if (pc == PlayerClass.DEMON && res.isSkillNodeUnlocked("blood_4") && Math.random() < 0.15)
            victim.func_195064_c(new EffectInstance(net.minecraft.potion.Effects.field_82731_v, 60, 0, false, false));

        // Affaiblissement Démon (blood_2)
        if (pc == PlayerClass.DEMON && res.isSkillNodeUnlocked("blood_2"))
            victim.func_195064_c(new EffectInstance(net.minecraft.potion.Effects.field_76437_t, 60, 0, false, false));

        // Only victims hurt by a player reach this line. It records the hurt time for
        // player-versus-player hits.
        if (victim instanceof ServerPlayerEntity)
            LAST_HURT_TIME.put(victim.func_110124_au(), System.currentTimeMillis());
    }

    /**
     * At normal priority this runs after onLivingHurt and stamps the hurt time for every damage a
     * player takes, whatever the source.
     */
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntityLiving() instanceof ServerPlayerEntity)
            LAST_HURT_TIME.put(event.getEntityLiving().func_110124_au(), System.currentTimeMillis());
    }

    // ─── Kill d'un mob par un Démon : transmis à DemonPowerHandler ──────────────
    @SubscribeEvent
    public static void onMobKilledByDemon(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        // A mob kill counts only when a server player is the true source, and only Demons are
        // forwarded to DemonPowerHandler.onDemonKill.
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity killer = (ServerPlayerEntity) event.getSource().func_76346_g();
        if (!(event.getEntityLiving() instanceof net.minecraft.entity.MobEntity)) return;
        if (event.getEntityLiving() instanceof net.minecraft.entity.player.PlayerEntity) return;
        PlayerResources res = PlayerResources.get(killer);
        if (res != null && res.getPlayerClass() == PlayerClass.DEMON) {
            DemonPowerHandler.onDemonKill(killer);
            return;
        }
    }

    // ─── Immortalité du Démon face aux joueurs ───────────────────────────────
    // Une mort infligée par un joueur est annulée (PV remis à 1), sauf si le coup
    // est critique : il faut frapper la TÊTE (saut + attaque) pour tuer un Démon.
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        // HIGH priority runs before default listeners, so a cancelled death never reaches them.
        // The check applies only to Demon players killed by another player.
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity victim = (ServerPlayerEntity) event.getEntityLiving();
        PlayerResources res = PlayerResources.get(victim);
        if (res == null) return;
        if (res.getPlayerClass() != PlayerClass.DEMON) return;
        // Deaths from mobs, the environment or non-player sources are not intercepted, so a Demon
        // dies to them normally.
        if (!(event.getSource().func_76346_g() instanceof net.minecraft.entity.player.PlayerEntity)) return;
        net.minecraft.entity.player.PlayerEntity attacker = (net.minecraft.entity.player.PlayerEntity) event.getSource().func_76346_g();
        // Coup à la tête : la mort a lieu normalement
        if (attacker instanceof ServerPlayerEntity && isCriticalHit((ServerPlayerEntity) attacker)) return;
        // Coup normal → annule la mort, PV à 1 demi-cœur, message d'indice
        event.setCanceled(true);
        // After the death is cancelled, health is set to 1.0 (half a heart). The attacker is then
        // sent a hint about how to land the killing blow.
        victim.func_70606_j(1.0f);
        attacker.func_145747_a(
            new net.minecraft.util.text.StringTextComponent("§cFrappez la tête (saut + attaque) pour tuer un démon !"),
            attacker.func_110124_au()
        );
    }

    // ================================================================= UTIL

    private static void applyEffect(ServerPlayerEntity player, Effect effect, int duration, int amplifier) {
        // Renews an effect only when it is missing, has under half the duration left, or is weaker
        // than requested. For duration 60 that threshold is 30 ticks, so a stronger effect from
        // another source is never overwritten.
        EffectInstance existing = player.func_70660_b(effect);
        if (existing == null || existing.func_76459_b() < duration / 2 || existing.func_76458_c() < amplifier)
            player.func_195064_c(new EffectInstance(effect, duration, amplifier, false, false));
    }

    /**
     * This is true within 5000 ms of the last recorded hurt. A player never hurt reads 0, so the
     * difference is huge and the result is false.
     */
    private static boolean isInCombat(ServerPlayerEntity player) {
        return System.currentTimeMillis()
             - LAST_HURT_TIME.getOrDefault(player.func_110124_au(), 0L) < 5000L;
    }

    /**
     * Removes all four UUID modifiers, then DemonPowerHandler's night modifiers, then six effect
     * types. The effects are removed by type, so the same effects from any other source are
     * cleared too.
     */
    public static void stripSkillEffects(ServerPlayerEntity player) {
        ModifiableAttributeInstance dmg = player.func_110148_a(Attributes.field_233823_f_);
        if (dmg != null) { dmg.func_188479_b(UUID_FORCE_DMG); dmg.func_188479_b(UUID_TRANSFORM_DMG); }
        ModifiableAttributeInstance spd = player.func_110148_a(Attributes.field_233825_h_);
        if (spd != null) spd.func_188479_b(UUID_KATANA_SPD);
        ModifiableAttributeInstance hp = player.func_110148_a(Attributes.field_233818_a_);
        if (hp  != null) hp.func_188479_b(UUID_TRANSFORM_HP);
        // Strip night modifiers first
        DemonPowerHandler.stripNightModifiers(player);
        // Then strip any remaining effects
        player.func_195063_d(Effects.field_76426_n);
        player.func_195063_d(Effects.field_76424_c);
        player.func_195063_d(Effects.field_76428_l);
        player.func_195063_d(Effects.field_76429_m);
        // Night vision is stripped here even though none of this class's tick logic applies it.
        player.func_195063_d(Effects.field_76439_r);
        player.func_195063_d(Effects.field_76420_g);
    }

    /** Vrai si le joueur est en l'air et tombe (bonus coup critique). */
    private static boolean isCriticalHit(ServerPlayerEntity player) {
        // A hit counts as critical when the attacker has fallen some distance and is airborne, and
        // is not on a ladder, in water, blinded or riding. It is read at the moment of the hurt or
        // death event.
        return player.field_70143_R > 0.0f
            && !player.func_233570_aj_()
            && !player.func_70617_f_()
            && !player.func_70090_H()
            && !player.func_70644_a(Effects.field_76440_q)
            && player.func_184187_bx() == null;
    }

    // ================================================================= MANIPULATION

    /**
     * Arrow Manipulation :
     * Quand une flèche de manipulation touche un mob, applique Nausée II 10 s
     * + Lenteur II 3 s + Surbrillance 15 s et oriente le mob vers une autre cible
     * non-joueur dans les 16 blocs. La flèche est retirée dans tous les cas.
     */
    @SubscribeEvent
    public static void onManipulationArrowImpact(ProjectileImpactEvent event) {
        // Only arrows are considered. The next check keeps only those registered in
        // PacketSkillActivate.MANIPULATION_ARROWS.
        if (!(event.getEntity() instanceof ArrowEntity)) return;
        ArrowEntity arrow = (ArrowEntity) event.getEntity();
        // remove returns true only for a registered arrow and also unregisters it, so each
        // manipulation arrow triggers this handler at most once.
        if (!PacketSkillActivate.MANIPULATION_ARROWS.remove(arrow.func_110124_au())) return;

        RayTraceResult result = event.getRayTraceResult();
        // For a block hit, or (below) for a hit on a non-mob entity, the arrow is removed and the
        // impact is cancelled, so the arrow neither sticks nor deals damage.
        if (result.func_216346_c() != RayTraceResult.Type.ENTITY) {
            // Impact bloc → juste effacer la flèche
            arrow.func_70106_y();
            event.setCanceled(true);
            return;
        }

        Entity hitEntity = ((EntityRayTraceResult) result).func_216348_a();
        if (!(hitEntity instanceof net.minecraft.entity.MobEntity)) {
            arrow.func_70106_y();
            event.setCanceled(true);
            return;
        }
        net.minecraft.entity.MobEntity mob = (net.minecraft.entity.MobEntity) hitEntity;

        // Nausée II 10 s + Lenteur II 3 s + Surbrillance 15 s
        mob.func_195064_c(new EffectInstance(Effects.field_76431_k,  200, 1, false, false));
        mob.func_195064_c(new EffectInstance(Effects.field_76421_d,   60, 1, false, false));
        mob.func_195064_c(new EffectInstance(Effects.field_188423_x, 300, 0, false, false));

        // Cherche une autre cible dans les 16 blocs pour orienter le mob
        List<net.minecraft.entity.LivingEntity> others = mob.field_70170_p.func_217357_a(
            net.minecraft.entity.LivingEntity.class,
            mob.func_174813_aQ().func_186662_g(16.0)
        );
        // The search takes the first living entity in the list that is neither the mob nor a
        // player. This follows the order returned by the world query, not distance.
        net.minecraft.entity.LivingEntity redirectTarget = null;
        for (net.minecraft.entity.LivingEntity other : others) {
            if (other == mob) continue;
            if (other instanceof net.minecraft.entity.player.PlayerEntity) continue;
            redirectTarget = other;
            break;
        }
        // A null target clears the mob's current target. The shooter is then told the mob is
        // paralysed instead of redirected.
        mob.func_70624_b(redirectTarget); // null si aucune autre cible

        arrow.func_70106_y();
        event.setCanceled(true);

        // The feedback shows only on the shooter's action bar, and only when the shooter is a
        // server player.
        if (arrow.func_234616_v_() instanceof ServerPlayerEntity) {
            ServerPlayerEntity shooter = (ServerPlayerEntity) arrow.func_234616_v_();
            if (redirectTarget != null)
                shooter.func_146105_b(new StringTextComponent(
                    "§5» Manipulation ! §7" + mob.func_145748_c_().getString()
                    + " §5attaque §7" + redirectTarget.func_145748_c_().getString() + " !"), true);
            else
                shooter.func_146105_b(new StringTextComponent(
                    "§5» Manipulation ! §7" + mob.func_145748_c_().getString() + " §5est paralysé !"), true);
        }
    }
}
