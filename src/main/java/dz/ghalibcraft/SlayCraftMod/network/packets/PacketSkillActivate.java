/*
 * Handles a client request to fire a named skill on the server side of this Minecraft Forge mod.
 * The request carries one skill id string; handle runs the work through enqueueWork, looks up the
 * sender's PlayerResources and dispatches through a switch to one skill method. Each skill method
 * first checks its own unlock condition and then checkCooldown, which both tests and records the
 * use. Static maps shared by all players keep per-skill cooldown times and the purple-domain end
 * time per player. The public arrow set lets other code recognise manipulation arrows. Feedback
 * goes to the player through msg.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.ArrowEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Explosion;
import net.minecraftforge.fml.network.NetworkEvent;

/**
 * One instance carries only the skill id; all per-player state lives in the static maps below,
 * keyed by player UUID.
 */
public class PacketSkillActivate {
    private final String skillId;
    /**
     * Player UUID to (skill id to the System.currentTimeMillis value of the last accepted use);
     * filled lazily by checkCooldown.
     */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new HashMap<>();
    /**
     * Player UUID to the millisecond time at which that player's purple domain ends; written only
     * by handlePurpleDomain.
     */
    private static final Map<UUID, Long> DOMAIN_EXPIRY = new HashMap<>();

    // Set thread-safe
    public static final Set<UUID> MANIPULATION_ARROWS =
            Collections.synchronizedSet(new HashSet<>());

    public PacketSkillActivate(String skillId) { this.skillId = skillId; }

    /**
     * Writes the id with func_180714_a; decode reads it back with func_218666_n, so the two must
     * stay paired.
     */
    public static void encode(PacketSkillActivate p, PacketBuffer buf) {
        buf.func_180714_a(p.skillId);
    }
    public static PacketSkillActivate decode(PacketBuffer buf) {
        return new PacketSkillActivate(buf.func_218666_n());
    }

    /**
     * A player who never cast the domain gets 0, which is earlier than any current time.
     */
    public static long getDomainExpiry(UUID playerId) {
        return DOMAIN_EXPIRY.getOrDefault(playerId, 0L);
    }

    /**
     * The sender, resources and skill lookup run inside the queued task. setPacketHandled is set
     * immediately, before that task runs.
     */
    public static void handle(PacketSkillActivate msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            // Without a sender (or without PlayerResources below) there is nobody to apply the
            // skill to, so the request is dropped silently.
            if (player == null) return;
            PlayerResources res = PlayerResources.get(player);
            if (res == null) return;

            // Unknown ids fall to default and do nothing.
            switch (msg.skillId) {
                case "primary":          handlePrimary(player, res);          break;
                case "dbl_jump":         handleDoubleJump(player, res);       break;
                case "dash":             handleDash(player, res);             break;
                case "gaze":             handleParalyzingGaze(player, res);   break;
                case "scream":           handleTerrorScream(player, res);     break;
                case "fire_bolt":        handleFireBolt(player, res);         break;
                case "blood_bolt":       handleBloodBolt(player, res);        break;
                case "blood_explosion":  handleBloodExplosion(player, res);   break;
                case "purple_domain":    handlePurpleDomain(player, res);     break;
                case "annihilation":     handleAnnihilation(player, res);     break;
                case "manipulation":     handleManipulation(player, res);     break;
                case "blood_rain":       handleBloodRain(player, res);        break;
                case "flame_rengoku":    handleFlameRengoku(player, res);     break;
                default: break;
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Chooses one skill for the generic key. Dispatch to double jump happens exactly when
     * func_233570_aj_() is false, the same state handleDoubleJump requires. Otherwise the first
     * unlocked node in this fixed order wins: a player holding both dart_1 and fear_2 gets the
     * gaze. Every branch returns, so a skill on cooldown does not fall through to the next one.
     */
    private static void handlePrimary(ServerPlayerEntity player, PlayerResources res) {
        if (!player.func_233570_aj_()) { handleDoubleJump(player, res); return; }
        if (res.isSkillNodeUnlocked("speed_4"))  { handleDash(player, res);             return; }
        if (res.isSkillNodeUnlocked("dart_5"))   { handleAnnihilation(player, res);     return; }
        if (res.isSkillNodeUnlocked("dart_4"))   { handlePurpleDomain(player, res);     return; }
        if (res.isSkillNodeUnlocked("dart_3"))   { handleBloodExplosion(player, res);   return; }
        if (res.isSkillNodeUnlocked("fear_4"))   { handleManipulation(player, res);     return; }
        if (res.isSkillNodeUnlocked("fear_3"))   { handleTerrorScream(player, res);     return; }
        if (res.isSkillNodeUnlocked("fear_2"))   { handleParalyzingGaze(player, res);   return; }
        if (res.isSkillNodeUnlocked("dart_6"))   { handleBloodRain(player, res);        return; }
        if (res.isSkillNodeUnlocked("dart_1"))   { handleFireBolt(player, res);         return; }
        if (res.isSkillNodeUnlocked("blood_3"))  { handleBloodBolt(player, res);        return; }
    }

    // SPEED

    private static void handleDash(ServerPlayerEntity player, PlayerResources res) {
        // Adds 5 times the look vector's x and z components to the current coordinates and keeps
        // the current height. From a look vector of (0.6, y, 0.8) that means +3 on x and +4 on z.
        if (!res.isSkillNodeUnlocked("speed_4")) return;
        if (!checkCooldown(player, "dash", 3000)) return;
        Vector3d look = player.func_70040_Z();
        player.func_70634_a(
                player.func_226277_ct_() + look.field_72450_a * 5.0,
                player.func_226278_cu_(),
                player.func_226281_cx_() + look.field_72449_c * 5.0);
        if (res.isSkillNodeUnlocked("speed_5"))
            player.func_195064_c(new EffectInstance(Effects.field_76441_p, 40, 0, false, false));
        msg(player, "§b» Dash !");
    }

    /**
     * Sets vertical motion to 0.65 and keeps horizontal motion, then marks field_70133_I. The
     * func_233570_aj_() check rejects the jump when that flag is true, before the cooldown is
     * consumed.
     */
    private static void handleDoubleJump(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("speed_3")) return;
        if (player.func_233570_aj_()) return;
        if (!checkCooldown(player, "dbl_jump", 1500)) return;
        player.func_213293_j(player.func_213322_ci().field_72450_a, 0.65,
                player.func_213322_ci().field_72449_c);
        player.field_70133_I = true;
        msg(player, "§b» Double Saut !");
    }

    // FEAR

    private static void handleParalyzingGaze(ServerPlayerEntity player, PlayerResources res) {
        // The unlock check runs before the cooldown check, so a locked player does not start a
        // cooldown.
        if (!res.isSkillNodeUnlocked("fear_2")) return;
        if (!checkCooldown(player, "gaze", 15000)) return;
        Vector3d look = player.func_70040_Z();
        List<LivingEntity> candidates = player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(14.0));
        LivingEntity target = null;
        // Only candidates scoring above 0.75 against the look vector can be chosen. The aim point
        // is the entity position raised by half of func_213302_cg, measured from the player's
        // func_174824_e point. The strict comparison keeps the earlier candidate on a tie, and if
        // nothing exceeds 0.75 target stays null.
        double bestDot = 0.75;
        for (LivingEntity e : candidates) {
            if (e == player) continue;
            Vector3d toEntity = e.func_213303_ch()
                    .func_72441_c(0, e.func_213302_cg() / 2.0f, 0)
                    .func_178788_d(player.func_174824_e(1.0f)).func_72432_b();
            double dot = look.func_72430_b(toEntity);
            if (dot > bestDot) { bestDot = dot; target = e; }
        }
        if (target != null) {
            target.func_195064_c(new EffectInstance(Effects.field_76421_d, 40, 10, false, false));
            target.func_195064_c(new EffectInstance(Effects.field_76437_t,  40, 5,  false, false));
            // Mobs are also given a null through func_70624_b, the same call the scream makes.
            if (target instanceof MobEntity) ((MobEntity) target).func_70624_b(null);
            msg(player, "§5» Regard Paralysant !");
        } else {
            msg(player, "§7Aucune cible dans votre champ de vision.");
        }
    }

    /**
     * Affects every LivingEntity in the player's box grown by 10, except the player, with two
     * timed effects (100 and 60 ticks). The count shown in the message includes entities of any
     * kind in that box.
     */
    private static void handleTerrorScream(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("fear_3")) return;
        if (!checkCooldown(player, "scream", 60000)) return;
        List<LivingEntity> nearby = player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(10.0));
        int affected = 0;
        for (LivingEntity e : nearby) {
            if (e == player) continue;
            e.func_195064_c(new EffectInstance(Effects.field_76431_k, 100, 0, false, false));
            e.func_195064_c(new EffectInstance(Effects.field_76440_q, 60,  0, false, false));
            if (e instanceof MobEntity) ((MobEntity) e).func_70624_b(null);
            affected++;
        }
        msg(player, "§4§l» Cri de Terreur ! (" + affected + " entités affectées)");
    }

    // DART / FLAME

    private static void handleFireBolt(ServerPlayerEntity player, PlayerResources res) {
        // The fireball is given the raw look components as its direction. It is then placed 1.5
        // times the look x and z in front of the player at func_226280_cw_ height, so it does not
        // start inside the player.
        if (!res.isSkillNodeUnlocked("dart_1")) return;
        if (!checkCooldown(player, "fire_bolt", 2000)) return;
        Vector3d look = player.func_70040_Z();
        SmallFireballEntity fireball = new SmallFireballEntity(player.field_70170_p, player,
                look.field_72450_a, look.field_72448_b, look.field_72449_c);
        fireball.func_70107_b(
                player.func_226277_ct_() + look.field_72450_a * 1.5,
                player.func_226280_cw_(),
                player.func_226281_cx_() + look.field_72449_c * 1.5);
        player.field_70170_p.func_217376_c(fireball);
        msg(player, "§6» Flamme Noire !");
    }

    /**
     * The arrow is launched with the player's rotation fields (field_70125_A, field_70177_z),
     * speed 2.5 and inaccuracy 0.5, and carries an 80-tick effect at amplifier 1.
     */
    private static void handleBloodBolt(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("blood_3")) return;
        if (!checkCooldown(player, "blood_bolt", 1500)) return;
        ArrowEntity arrow = new ArrowEntity(player.field_70170_p, player);
        arrow.func_234612_a_(player, player.field_70125_A, player.field_70177_z, 0f, 2.5f, 0.5f);
        arrow.func_184558_a(new EffectInstance(Effects.field_76436_u, 80, 1));
        player.field_70170_p.func_217376_c(arrow);
        msg(player, "§5» Projectile de Sang !");
    }

    /**
     * Centred on the player's feet with power 4.0; the cooldown is 15 seconds.
     */
    private static void handleBloodExplosion(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("dart_3")) return;
        if (!checkCooldown(player, "blood_explosion", 15000)) return;
        // Explosion sans destruction de blocs ; le lanceur en est l'auteur, elle l'épargne
        player.field_70170_p.func_217398_a(player,
                player.func_226277_ct_(),
                player.func_226278_cu_(),
                player.func_226281_cx_(),
                4.0f, false, Explosion.Mode.NONE);
        msg(player, "§4§l» Explosion Sanguine !");
    }

    /**
     * Only records an end time 15 seconds ahead; any effect of the domain comes from code that
     * reads getDomainExpiry.
     */
    private static void handlePurpleDomain(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("dart_4")) return;
        if (!checkCooldown(player, "purple_domain", 45000)) return;
        // Recasting overwrites the previous end time rather than extending it, and the 45-second
        // cooldown keeps casts at least that far apart.
        DOMAIN_EXPIRY.put(player.func_110124_au(), System.currentTimeMillis() + 15000);
        msg(player, "§5§l» Domaine Pourpre — 15 secondes !");
    }

    /**
     * For every LivingEntity in the box grown by 12 except the caster, the entity is pushed away
     * horizontally by 2.8 times the unit direction, given 0.9 upward motion, dealt 20 damage and
     * given a 200-tick effect.
     */
    private static void handleAnnihilation(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("dart_5")) return;
        if (!checkCooldown(player, "annihilation", 90000)) return;
        List<LivingEntity> targets = player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(12.0));
        int count = 0;
        for (LivingEntity e : targets) {
            if (e == player) continue;
            Vector3d dir = e.func_213303_ch()
                    .func_178788_d(player.func_213303_ch()).func_72432_b();
            // An entity standing exactly on the caster gives a near-zero direction. In that case
            // the code substitutes (1, 0, 0) so the push still has a direction, here along +x.
            if (dir.func_189985_c() < 0.001) dir = new Vector3d(1, 0, 0);
            e.func_213293_j(dir.field_72450_a * 2.8, 0.9, dir.field_72449_c * 2.8);
            e.field_70133_I = true;
            e.func_70097_a(DamageSource.field_76376_m, 20.0f);
            e.func_195064_c(new EffectInstance(Effects.field_76437_t, 200, 1, false, false));
            count++;
        }
        msg(player, "§4§l» ANNIHILATION ! §r§4(" + count + " entités frappées)");
    }

    /**
     * Same launch as the blood bolt but at speed 2.8, with a 300-tick effect.
     */
    private static void handleManipulation(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("fear_4")) return;
        if (!checkCooldown(player, "manipulation", 30000)) return;
        ArrowEntity arrow = new ArrowEntity(player.field_70170_p, player);
        arrow.func_234612_a_(player, player.field_70125_A, player.field_70177_z, 0f, 2.8f, 0.5f);
        arrow.func_184558_a(new EffectInstance(Effects.field_188423_x, 300, 0));
        // The UUID is recorded before the arrow is added to the world, so it is already in the set
        // when the arrow first exists there.
        MANIPULATION_ARROWS.add(arrow.func_110124_au());
        player.field_70170_p.func_217376_c(arrow);
        msg(player, "§5» Flèche de Manipulation !");
    }

    /**
     * Spawns 8 arrows on a ring 10 blocks above the player, each aimed at a random point near the
     * player's feet level.
     */
    private static void handleBloodRain(ServerPlayerEntity player, PlayerResources res) {
        if (!res.isSkillNodeUnlocked("dart_6")) return;
        if (!checkCooldown(player, "blood_rain", 30000)) return;
        for (int i = 0; i < 8; i++) {
            // Spaces the spawn points 45 degrees apart: i = 2 gives angle pi/2, so cos is 0 and
            // sin is 1, and that arrow starts directly on the +z side.
            double angle   = (i / 8.0) * Math.PI * 2;
            // The radius is drawn again for each arrow, anywhere from 2 up to just under 5 blocks.
            double radius  = 2.0 + Math.random() * 3.0;
            double spawnX  = player.func_226277_ct_() + Math.cos(angle) * radius;
            double spawnZ  = player.func_226281_cx_() + Math.sin(angle) * radius;
            double spawnY  = player.func_226278_cu_() + 10;
            // Each target lies within 3 blocks of the player on x and z, at the player's current
            // height. The vector from spawn to target is handed to func_70186_c with speed 1.6 and
            // inaccuracy 0.8.
            double targetX = player.func_226277_ct_() + (Math.random() - 0.5) * 6.0;
            double targetZ = player.func_226281_cx_() + (Math.random() - 0.5) * 6.0;
            double targetY = player.func_226278_cu_();
            double dx = targetX - spawnX, dy = targetY - spawnY, dz = targetZ - spawnZ;
            ArrowEntity arrow = new ArrowEntity(player.field_70170_p, player);
            arrow.func_70107_b(spawnX, spawnY, spawnZ);
            arrow.func_70186_c(dx, dy, dz, 1.6f, 0.8f);
            arrow.func_184558_a(new EffectInstance(Effects.field_76436_u, 120, 1));
            arrow.func_184558_a(new EffectInstance(Effects.field_76437_t,  60, 0));
            player.field_70170_p.func_217376_c(arrow);
        }
        msg(player, "§4§l» Déluge de Sang !");
    }

    // ==============================================================
    // RENGOKU — Neuvieme Forme Hashira Flamme
    // ==============================================================

    private static void handleFlameRengoku(ServerPlayerEntity player, PlayerResources res) {
        // Gated by breath type and selected form instead of a skill node: FLAME with selected form
        // 6 or higher. The 120-second cooldown is checked last, so failing either gate does not
        // start it.
        if (res.getBreathType() != BreathType.FLAME) return;
        if (res.getSelectedBreathForm() < 6) return;
        if (!checkCooldown(player, "flame_rengoku", 120000)) return;

        Vector3d look = player.func_70040_Z();

        // 12 boules de feu en cercle autour du joueur
        for (int i = 0; i < 12; i++) {
            double angle = (i / 12.0) * Math.PI * 2;
            // Each ring fireball mixes 0.6 of its outward ring direction with 0.4 of the look
            // direction. For the fireball at angle 0 with look (0, y, 1), that gives direction
            // (0.6, 0.2y + 0.1, 0.4).
            double dirX  = Math.cos(angle) * 0.6 + look.field_72450_a * 0.4;
            double dirZ  = Math.sin(angle) * 0.6 + look.field_72449_c * 0.4;
            SmallFireballEntity fb = new SmallFireballEntity(
                    player.field_70170_p, player,
                    dirX, look.field_72448_b * 0.2 + 0.1, dirZ);
            fb.func_70107_b(
                    player.func_226277_ct_() + Math.cos(angle) * 1.5,
                    player.func_226280_cw_(),
                    player.func_226281_cx_() + Math.sin(angle) * 1.5);
            player.field_70170_p.func_217376_c(fb);
        }

        // 3 boules de feu légèrement écartées en direction du regard
        for (int i = 0; i < 3; i++) {
            // Gives the three lances offsets of -0.08, 0 and +0.08 on x and z, and half that on y,
            // so the middle one follows the look vector exactly.
            double spread = (i - 1) * 0.08;
            SmallFireballEntity lance = new SmallFireballEntity(
                    player.field_70170_p, player,
                    look.field_72450_a + spread,
                    look.field_72448_b + spread * 0.5,
                    look.field_72449_c + spread);
            lance.func_70107_b(
                    player.func_226277_ct_() + look.field_72450_a * 1.5,
                    player.func_226280_cw_(),
                    player.func_226281_cx_() + look.field_72449_c * 1.5);
            player.field_70170_p.func_217376_c(lance);
        }

        // Dégâts de feu aux entités proches
        List<LivingEntity> targets = player.field_70170_p.func_217357_a(
                LivingEntity.class, player.func_174813_aQ().func_186662_g(10.0));
        int count = 0;
        // Every LivingEntity in the box grown by 10, other than the caster, takes 18 damage,
        // func_70015_d(10) and a 100-tick effect. The count feeds the final message.
        for (LivingEntity e : targets) {
            if (e == player) continue;
            e.func_70097_a(DamageSource.field_76370_b, 18.0f);
            e.func_70015_d(10);
            e.func_195064_c(new EffectInstance(Effects.field_76437_t, 100, 0, false, false));
            count++;
        }

        // Power 3.5 with Explosion.Mode.NONE, fired after the direct damage loop.
        player.field_70170_p.func_217398_a(player,
                player.func_226277_ct_(),
                player.func_226278_cu_(),
                player.func_226281_cx_(),
                3.5f, false, Explosion.Mode.NONE);

        msg(player, "§6§l» NEUVIEME FORME — RENGOKU ! §r§6("
                + count + " entites brulees)");
    }

    /**
     * Returns true and stamps the current time when at least cooldownMs has passed since the last
     * accepted use; otherwise it reports the remaining time and returns false. Because a skill
     * with no entry reads as 0, the first use always passes.
     */
    private static boolean checkCooldown(ServerPlayerEntity player, String skill, long cooldownMs) {
        UUID id = player.func_110124_au();
        // Creates the player's inner map on first use so the get calls below always find it.
        COOLDOWNS.putIfAbsent(id, new HashMap<>());
        long lastUsed = COOLDOWNS.get(id).getOrDefault(skill, 0L);
        long now = System.currentTimeMillis();
        if (now - lastUsed < cooldownMs) {
            // Integer division rounds down: a 3000 ms cooldown used 2500 ms ago gives (3000 - 500)
            // / 1000 = 2, shown as 2s; 500 ms left shows as 0s.
            long remaining = (cooldownMs - (now - lastUsed)) / 1000;
            msg(player, "§c" + skill + " : rechargement " + remaining + "s");
            return false;
        }
        // Only accepted uses update the timestamp, so rejected attempts do not extend the wait.
        COOLDOWNS.get(id).put(skill, now);
        return true;
    }

    /**
     * Every player message in this class goes through here with true as the second argument.
     */
    private static void msg(ServerPlayerEntity player, String text) {
        player.func_146105_b(new StringTextComponent(text), true);
    }
}
