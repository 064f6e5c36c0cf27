/*
 * Carries a player's progression state (level, XP, class, skills, breathing, stamina, death and
 * ban data, reveal progress and demon type) across the network, and registers 36 message types on
 * SlayCraftMod.NETWORK. encode writes the fields in a fixed order and decode reads them back in
 * exactly that order, using defaults for missing or unknown enum names. handle moves the work onto
 * the game thread. Packets arriving on the client go to ClientPacketHandler; those arriving on the
 * server go to handleServer, which writes part of the state into the sender's PlayerResources
 * capability and sends a fresh copy back to that player. registerPackets must run on both sides
 * with the same registrations in the same order, because message ids come from call order.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.utils.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Instances are immutable holders: every field is final, and demonType is never null once the
 * constructor has run.
 */
public class SyncPlayerDataPacket {
    public final int level;
    public final int xp;
    public final boolean FirstTime;
    public final PlayerClass playerClass;
    public final List<Skill> skills;
    public final int skillPoints;
    public final BreathType breathType;
    public final int highestBreathForm;
    public final int selectedBreathForm;
    public final float stamina;
    public final float maxStamina;
    public final int deathCount;
    /**
     * Sent as a long, unlike the int counters. handleServer does not apply it to the capability,
     * but it does echo it back to the client.
     */
    public final long banExpirationTime;
    public final boolean isRPBanned;
    public final float revealProgress;
    public final long revealStartTime;
    public final DemonType demonType;

    /**
     * The skills list is stored by reference, so encode iterates and handleServer passes to
     * setSkills the same list the caller handed in.
     */
    public SyncPlayerDataPacket(int level, int xp, boolean FirstTime, PlayerClass playerClass, List<Skill> skills, int skillPoints,
                              BreathType breathType, int highestBreathForm, int selectedBreathForm,
                              float stamina, float maxStamina,
                              int deathCount, long banExpirationTime, boolean isRPBanned,
                              float revealProgress, long revealStartTime, DemonType demonType) {
        this.level = level;
        this.xp = xp;
        this.FirstTime = FirstTime;
        this.playerClass = playerClass;
        this.skills = skills;
        this.skillPoints = skillPoints;
        this.breathType = breathType;
        this.highestBreathForm = highestBreathForm;
        this.selectedBreathForm = selectedBreathForm;
        this.stamina = stamina;
        this.maxStamina = maxStamina;
        this.deathCount = deathCount;
        this.banExpirationTime = banExpirationTime;
        this.isRPBanned = isRPBanned;
        this.revealProgress = revealProgress;
        this.revealStartTime = revealStartTime;
        // A null demon type becomes DemonType.NONE, so encode can call demonType.name() without a
        // check; decode uses the same default for names it cannot parse.
        this.demonType = demonType != null ? demonType : DemonType.NONE;
    }

    /**
     * The write order here is the wire format. Each write must be matched by a read of the same
     * type at the same position in decode, or every later field is misread.
     */
    public static void encode(SyncPlayerDataPacket packet, PacketBuffer buf) {
        buf.writeInt(packet.level);
        buf.writeInt(packet.xp);
        buf.writeBoolean(packet.FirstTime);
        // A null class is sent as the name "SLAYER", the same value decode falls back to, so a
        // missing class arrives as SLAYER either way.
        buf.func_180714_a(packet.playerClass == null ? "SLAYER" : packet.playerClass.name());
        // The skill list is length-prefixed: the count comes first, then one name/description
        // string pair per skill. For example, two skills produce an int 2 followed by four
        // strings.
        buf.writeInt(packet.skills.size());
        for (Skill skill : packet.skills) {
            buf.func_180714_a(skill.getName());
            buf.func_180714_a(skill.getDescription());
        }
        buf.writeInt(packet.skillPoints);
        // No null substitute is applied here, unlike playerClass and demonType, so breathType must
        // be set before encoding because name() is called on it directly.
        buf.func_180714_a(packet.breathType.name());
        buf.writeInt(packet.highestBreathForm);
        buf.writeInt(packet.selectedBreathForm);
        buf.writeFloat(packet.stamina);
        buf.writeFloat(packet.maxStamina);
        buf.writeInt(packet.deathCount);
        buf.writeLong(packet.banExpirationTime);
        buf.writeBoolean(packet.isRPBanned);
        buf.writeFloat(packet.revealProgress);
        buf.writeLong(packet.revealStartTime);
        // Written last, so decode reads it last. It is non-null because the constructor replaced
        // null with NONE.
        buf.func_180714_a(packet.demonType.name());
    }

    /**
     * Enum fields are parsed by constant name with fallbacks, not by ordinal. A name the receiver
     * does not recognise therefore becomes a default value instead of failing the whole packet.
     */
    public static SyncPlayerDataPacket decode(PacketBuffer buf) {
        int level = buf.readInt();
        int xp = buf.readInt();
        boolean FirstTime = buf.readBoolean();
        // Stays SLAYER when the received name is empty, the literal text "null", or not a
        // PlayerClass constant; the IllegalArgumentException from valueOf is swallowed so this
        // default stands.
        PlayerClass playerClass = PlayerClass.SLAYER;
        String playerClassName = buf.func_218666_n();
        if (!playerClassName.isEmpty() && !playerClassName.equals("null")) {
            try { playerClass = PlayerClass.valueOf(playerClassName); } catch (IllegalArgumentException ignored) {}
        }
        // A count of zero or less leaves the list empty, since the loop body never runs.
        int skillCount = buf.readInt();
        List<Skill> skills = new ArrayList<>();
        for (int i = 0; i < skillCount; i++) {
            String name = buf.func_218666_n();
            String description = buf.func_218666_n();
            // Only the name and description travel over the wire, so each Skill is rebuilt from
            // those two strings alone.
            skills.add(new Skill(name, description));
        }
        int skillPoints = buf.readInt();
        BreathType breathType;
        // Any name that does not match a BreathType constant becomes BreathType.NONE.
        try { breathType = BreathType.valueOf(buf.func_218666_n()); } catch (IllegalArgumentException e) { breathType = BreathType.NONE; }
        int highestBreathForm = buf.readInt();
        int selectedBreathForm = buf.readInt();
        float stamina = buf.readFloat();
        float maxStamina = buf.readFloat();
        int deathCount = buf.readInt();
        long banExpirationTime = buf.readLong();
        boolean isRPBanned = buf.readBoolean();
        float revealProgress = buf.readFloat();
        long revealStartTime = buf.readLong();
        DemonType demonType;
        // The same fallback applies to demon type; the constructor would also turn a null into
        // NONE.
        try { demonType = DemonType.valueOf(buf.func_218666_n()); } catch (IllegalArgumentException e) { demonType = DemonType.NONE; }
        return new SyncPlayerDataPacket(level, xp, FirstTime, playerClass, skills, skillPoints,
                breathType, highestBreathForm, selectedBreathForm,
                stamina, maxStamina,
                deathCount, banExpirationTime, isRPBanned, revealProgress, revealStartTime, demonType);
    }

    /**
     * Called on the network thread, so the real work is queued for the main game thread through
     * enqueueWork rather than run here.
     */
    public static void handle(SyncPlayerDataPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // The reception side decides the route: client-received packets update local state
            // through ClientPacketHandler, and server-received ones go through the sender checks
            // in handleServer.
            if (ctx.getDirection().getReceptionSide().isClient()) {
                // The nested supplier runs only on Dist.CLIENT, which keeps client-only code from
                // being reached when this executes on a dedicated server.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleClient(packet));
            } else {
                handleServer(packet, ctx);
            }
        });
        // Marked handled right away, before the queued work has run, so the network layer does not
        // treat the message as unprocessed.
        ctx.setPacketHandled(true);
    }

    /**
     * Applies a client-sent packet to the sender's own capability. If the sender is missing or
     * fails the level-2 func_211513_k check, it only logs and returns, changing nothing.
     */
    private static void handleServer(SyncPlayerDataPacket packet, NetworkEvent.Context ctx) {
        ServerPlayerEntity serverPlayer = ctx.getSender();
        // A null sender leaves no player to apply the data to or reply to.
        if (serverPlayer == null) {
            System.out.println("Impossible de traiter le paquet : le joueur serveur est null !");
            return;
        }
        // Senders that fail this level-2 check cannot overwrite their stats; the packet is dropped
        // after a log line naming them.
        if (!serverPlayer.func_211513_k(2)) {
            System.out.println("Paquet de synchronisation ignoré : permissions insuffisantes pour " + serverPlayer.func_200200_C_().getString());
            return;
        }

        // ifPresent does nothing when the player lacks the PlayerResources capability, so neither
        // the update nor the echo below happens in that case.
        serverPlayer.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(resources -> {
            resources.setLevel(packet.level);
            resources.setXP(packet.xp);
            resources.setFirstTime(packet.FirstTime);
            resources.setPlayerClass(packet.playerClass);
            resources.setSkills(packet.skills);
            resources.setSkillPoints(packet.skillPoints);
            resources.setBreathType(packet.breathType);
            resources.setHighestBreathForm(packet.highestBreathForm);
            resources.setSelectedBreathForm(packet.selectedBreathForm);
            resources.setStamina(packet.stamina);
            resources.setMaxStamina(packet.maxStamina);
            // Only the fields set above are applied. deathCount, banExpirationTime, isRPBanned,
            // revealProgress and revealStartTime are not written to the capability here.
            resources.setDemonType(packet.demonType);

            System.out.println("Données mises à jour côté serveur pour " + serverPlayer.func_200200_C_().getString()
                    + ": Niveau " + packet.level + " | XP " + packet.xp);

            // Sends a new packet with the same values back to the sender alone through
            // PacketDistributor.PLAYER. Fields not applied above are copied from the incoming
            // packet unchanged, not read from the capability.
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncPlayerDataPacket(packet.level, packet.xp, packet.FirstTime, packet.playerClass, packet.skills, packet.skillPoints,
                        packet.breathType,
                        packet.highestBreathForm,
                        packet.selectedBreathForm,
                        packet.stamina,
                        packet.maxStamina,
                        packet.deathCount,
                        packet.banExpirationTime,
                        packet.isRPBanned,
                        packet.revealProgress,
                        packet.revealStartTime,
                        packet.demonType));
        });
    }

    /**
     * Ids follow call order starting at 0, so the sequence below is the protocol. Inserting or
     * reordering an entry shifts the id of every entry after it, and both sides must agree.
     */
    public static void registerPackets() {
        // Local to this call, so each run of registerPackets starts again at 0. getAndIncrement
        // returns the current value and then adds one, which gives SyncPlayerDataPacket id 0 and
        // PacketQuestUpdate id 1.
        final AtomicInteger packetId = new AtomicInteger();

        // Enregistrement du paquet de synchronisation des données
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                SyncPlayerDataPacket.class,
                SyncPlayerDataPacket::encode,
                SyncPlayerDataPacket::decode,
                SyncPlayerDataPacket::handle
        );

        // Enregistrement du paquet de mise à jour des quêtes
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketQuestUpdate.class,
                PacketQuestUpdate::encode,
                PacketQuestUpdate::decode,
                PacketQuestUpdate::handle
        );
        // Enregistrement du paquet d'ouverture de l'écran de sélection
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                OpenSelectionScreenPacket.class,
                OpenSelectionScreenPacket::encode,
                OpenSelectionScreenPacket::decode,
                OpenSelectionScreenPacket::handle
        );

        // Enregistrement du paquet de sélection de rôle
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                SelectRolePacket.class,
                SelectRolePacket::encode,
                SelectRolePacket::decode,
                SelectRolePacket::handle
        );

        // Gets id 4, since the four registrations above took ids 0 to 3.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                ModifyPlayerResourcesPacket.class,
                ModifyPlayerResourcesPacket::encode,
                ModifyPlayerResourcesPacket::decode,
                ModifyPlayerResourcesPacket::handle
        );

        // Id 5, the second quest synchronisation message after PacketQuestUpdate at id 1.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSyncQuest.class,
                PacketSyncQuest::encode,
                PacketSyncQuest::decode,
                PacketSyncQuest::handle
        );

        // Id 6. Each registration pairs a class with its encode, decode and handle methods, the
        // same shape used for SyncPlayerDataPacket at id 0.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSyncNPCQuest.class, // Paquet pour la synchronisation des quêtes avec les PNJ
                PacketSyncNPCQuest::encode,
                PacketSyncNPCQuest::decode,
                PacketSyncNPCQuest::handle

        );

        // Id 7, directly after the NPC quest sync at id 6.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketRequestNPCQuest.class, // Paquet pour demander une quête à un PNJ
                PacketRequestNPCQuest::encode,
                PacketRequestNPCQuest::decode,
                PacketRequestNPCQuest::handle
        );

        // Id 8, the last quest-related entry before the party group, which starts at id 9.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                AssignQuestPacket.class,
                AssignQuestPacket::encode,
                AssignQuestPacket::decode,
                AssignQuestPacket::handle
        );

        // Party system packets
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketPartySyncData.class,
                PacketPartySyncData::encode,
                PacketPartySyncData::decode,
                PacketPartySyncData::handle
        );
        // Id 10, following PacketPartySyncData at id 9.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketPartyInvite.class,
                PacketPartyInvite::encode,
                PacketPartyInvite::decode,
                PacketPartyInvite::handle
        );
        // Id 11, closing the party group of ids 9 to 11.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketPartyAction.class,
                PacketPartyAction::encode,
                PacketPartyAction::decode,
                PacketPartyAction::handle
        );
        // Id 12; the sync and unlock skill tree packets take consecutive ids 12 and 13.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSkillTreeSync.class,
                PacketSkillTreeSync::encode,
                PacketSkillTreeSync::decode,
                PacketSkillTreeSync::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSkillTreeUnlock.class,
                PacketSkillTreeUnlock::encode,
                PacketSkillTreeUnlock::decode,
                PacketSkillTreeUnlock::handle
        );
        // Id 14.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketOpenRPDeathScreen.class,
                PacketOpenRPDeathScreen::encode,
                PacketOpenRPDeathScreen::decode,
                PacketOpenRPDeathScreen::handle
        );
        // Ids 15 to 17 go to the three breathing packets registered in a row here.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSetBreathing.class,
                PacketSetBreathing::encode,
                PacketSetBreathing::decode,
                PacketSetBreathing::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSwitchBreathForm.class,
                PacketSwitchBreathForm::encode,
                PacketSwitchBreathForm::decode,
                PacketSwitchBreathForm::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketFocusBreathing.class,
                PacketFocusBreathing::encode,
                PacketFocusBreathing::decode,
                PacketFocusBreathing::handle
        );
        // Id 18.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketOpenRevealGUI.class,
                PacketOpenRevealGUI::encode,
                PacketOpenRevealGUI::decode,
                PacketOpenRevealGUI::handle
        );
        // Id 19.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketDisconnectPlayer.class,
                PacketDisconnectPlayer::encode,
                PacketDisconnectPlayer::decode,
                PacketDisconnectPlayer::handle
        );
        // Id 20.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSkillActivate.class,
                PacketSkillActivate::encode,
                PacketSkillActivate::decode,
                PacketSkillActivate::handle
        );
        // Id 21; the admin screen and admin action messages take ids 21 and 22.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketOpenAdminGUI.class,
                PacketOpenAdminGUI::encode,
                PacketOpenAdminGUI::decode,
                PacketOpenAdminGUI::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketAdminAction.class,
                PacketAdminAction::encode,
                PacketAdminAction::decode,
                PacketAdminAction::handle
        );
        // Id 23.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketOpenBlacksmithStation.class,
                PacketOpenBlacksmithStation::encode,
                PacketOpenBlacksmithStation::decode,
                PacketOpenBlacksmithStation::handle
        );
        // Id 24.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketTrainingSync.class,
                PacketTrainingSync::encode,
                PacketTrainingSync::decode,
                PacketTrainingSync::handle
        );
        // Ids 25 and 26 go to the demon type selection and demon ability packets.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSelectDemonType.class,
                PacketSelectDemonType::encode,
                PacketSelectDemonType::decode,
                PacketSelectDemonType::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketDemonAbilityActivate.class,
                PacketDemonAbilityActivate::encode,
                PacketDemonAbilityActivate::decode,
                PacketDemonAbilityActivate::handle
        );
        // The leaderboard request takes id 27 and the leaderboard data reply takes id 28.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketRequestLeaderboard.class,
                PacketRequestLeaderboard::encode,
                PacketRequestLeaderboard::decode,
                PacketRequestLeaderboard::handle
        );
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketLeaderboardData.class,
                PacketLeaderboardData::encode,
                PacketLeaderboardData::decode,
                PacketLeaderboardData::handle
        );
        // Id 29.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketSmithXPSync.class,
                PacketSmithXPSync::encode,
                PacketSmithXPSync::decode,
                PacketSmithXPSync::handle
        );
        // Id 30.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketDemonVFX.class,
                PacketDemonVFX::encode,
                PacketDemonVFX::decode,
                PacketDemonVFX::handle
        );
        // Id 31.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketRPRespawn.class,
                PacketRPRespawn::encode,
                PacketRPRespawn::decode,
                PacketRPRespawn::handle
        );
        // Id 32.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketDemonAura.class,
                PacketDemonAura::encode,
                PacketDemonAura::decode,
                PacketDemonAura::handle
        );
        // Id 33.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketForceShake.class,
                PacketForceShake::encode,
                PacketForceShake::decode,
                PacketForceShake::handle
        );
        // Id 34.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketBloodSync.class,
                PacketBloodSync::encode,
                PacketBloodSync::decode,
                PacketBloodSync::handle
        );
        // Id 35, the last. A packet appended after this one gets id 36 and leaves every earlier id
        // unchanged.
        SlayCraftMod.NETWORK.registerMessage(
                packetId.getAndIncrement(),
                PacketOpenRaceMenu.class,
                PacketOpenRaceMenu::encode,
                PacketOpenRaceMenu::decode,
                PacketOpenRaceMenu::handle
        );
    }
}
