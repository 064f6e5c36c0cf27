/*
 * Client-side receivers for server packets, each applying one packet's contents to local state or
 * opening a screen. Sync handlers copy values into the PlayerResources capability of the player
 * from field_71439_g, into QuestManager.INSTANCE, or into ClientPartyData, overwriting rather than
 * merging. Open handlers build a screen and pass it to func_147108_a. Most handlers first check
 * that field_71439_g or field_71441_e is non-null and otherwise do nothing. The RP death, admin
 * and leaderboard handlers open their screens without that check.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.animation.BreathingMeter;
import dz.ghalibcraft.SlayCraftMod.client.data.ClientPartyData;
import dz.ghalibcraft.SlayCraftMod.client.gui.AdminGUI;
import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationContainer;
import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.BreathingSelectionScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.DemonTypeSelectionScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.LeaderboardScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.PlayerRevealGUI;
import dz.ghalibcraft.SlayCraftMod.client.gui.RPDeathScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.SelectionScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.SkillTreeGuiScreen;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientPacketHandler {

// Synchro des données principales du joueur
public static void handleClient(SyncPlayerDataPacket packet) {
    PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
    if (player != null) {
        // When the capability is absent, ifPresent skips the lambda and no field is updated.
        player.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(resources -> {
            resources.setLevel(packet.level);               // Niveau
            resources.setXP(packet.xp);                     // XP
            resources.setFirstTime(packet.FirstTime);       // ✅ Première connexion ?
            resources.setPlayerClass(packet.playerClass); 
            resources.setSkills(packet.skills);
            resources.setSkillPoints(packet.skillPoints);
            resources.setBreathType(packet.breathType);
            resources.setHighestBreathForm(packet.highestBreathForm);   
            resources.setSelectedBreathForm(packet.selectedBreathForm);
            resources.setStamina(packet.stamina);
            resources.setMaxStamina(packet.maxStamina);
            resources.setRevealProgress(packet.revealProgress);
            // The death count is rebuilt by resetting it and then incrementing once per death. For
            // example, deathCount 3 gives three increments and a count of 3; zero or a negative
            // value leaves it at 0.
            resources.resetDeathCount();
            for (int i = 0; i < packet.deathCount; i++) resources.incrementDeathCount();
            resources.setBanExpirationTime(packet.banExpirationTime);
            // BreathingMeter receives the same maxStamina and stamina values written to the
            // capability just above.
            BreathingMeter.setMaxStamina(packet.maxStamina); 
            BreathingMeter.setCurrentStamina(packet.stamina);
            resources.setRevealStartTime(packet.revealStartTime);
            resources.setDemonType(packet.demonType);
        });
    }
}

public static void handleQuestUpdate(PacketQuestUpdate packet) {
    Minecraft mc = Minecraft.func_71410_x();
    // Progress from a packet addressed to another UUID is dropped.
    if (mc.field_71439_g != null && mc.field_71439_g.func_110124_au().equals(packet.getPlayerUUID())) {
        // Met à jour la progression locale
        QuestManager.INSTANCE.setProgress(packet.getPlayerUUID(), packet.getProgress());
        // The progress is stored twice: through setProgress, then directly into
        // playerQuestProgress with the same key and value.
        QuestManager.INSTANCE.playerQuestProgress.put(packet.getPlayerUUID(), packet.getProgress());
    }
}

 
public static void handleSyncNPCQuest(PacketSyncNPCQuest packet) {
    World world = Minecraft.func_71410_x().field_71441_e;
    // The quest is looked up before the world check. An unknown quest ID or a null world does
    // nothing.
    Quest quest = QuestManager.INSTANCE.getQuestById(packet.questId);
    if (quest != null && world != null) {
        // An ID that is missing or not a quest giver is ignored.
        Entity entity = world.func_73045_a(packet.entityId);
        if (entity instanceof EntityQuestGiver) {
            QuestManager.INSTANCE.assignNPCQuest(quest, (EntityQuestGiver) entity);
        }
    }
}

public static void handlePartySyncData(PacketPartySyncData packet) {
    // Without a party, the local party data is cleared rather than kept, so the client's view
    // becomes empty.
    if (packet.hasParty()) {
        ClientPartyData.updatePartyData(packet.getPartyId(), packet.getLeader(), packet.getMembers(), packet.getMaxMembers());
    } else {
        ClientPartyData.clearPartyData();
    }
}

    /**
     * Méthode appelée côté client pour synchroniser l'arbre de compétences.
     */
    public static void handleSkillTreeSync(PacketSkillTreeSync packet) {
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g; // ✅ accès direct à Minecraft.getInstance()

        if (player != null) {
            player.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(res -> {
                // Met à jour les points de compétence
                res.setSkillPoints(packet.getSkillPoints());

                // Remplace les compétences débloquées par celles envoyées
                res.clearUnlockedSkillNodes();
                for (String skillId : packet.getUnlockedNodes()) {
                    // Unlocking after clearUnlockedSkillNodes makes the packet's list the complete
                    // set, so any node missing from it is dropped locally.
                    res.unlockSkillNode(skillId);
                }

                // Si le joueur a ouvert l'arbre de compétences, on rafraîchit l'affichage
                if (Minecraft.func_71410_x().field_71462_r instanceof SkillTreeGuiScreen) {
                    ((SkillTreeGuiScreen) Minecraft.func_71410_x().field_71462_r).refreshNodes();
                }
            });
        }
    }

    public static void handleOpenRPDeathScreen(PacketOpenRPDeathScreen packet) {
        // Opens at once with the packet's death count and ban expiry, with no check on the player.
        Minecraft.func_71410_x().func_147108_a(new RPDeathScreen(packet.getDeathCount(), packet.getBanExpirationTime()));
    }

    public static void handleOpenRevealGUI() {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71439_g != null) {
            minecraft.func_147108_a(new PlayerRevealGUI());
        }
    }

    public static void handleOpenAdminGUI(PacketOpenAdminGUI packet) {
        Minecraft.func_71410_x().func_147108_a(new AdminGUI(packet.getPlayers()));
    }

    public static void handleLeaderboardData(PacketLeaderboardData pkt) {
        Minecraft.func_71410_x().func_147108_a(new LeaderboardScreen(pkt.getEntries()));
    }

    public static void handleSmithXPSync(PacketSmithXPSync packet) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) {
            mc.field_71439_g.getCapability(PlayerResources.PLAYER_RESOURCES).ifPresent(resources -> {
                resources.setSmithXP(packet.getSmithXP());
            });
        }
    }

    public static void handleOpenBlacksmithStation() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) {
            // The container is created with ID 0 and the player's inventory. It is assigned to
            // field_71070_bA before the screen opens, so the player and the screen hold the same
            // container instance.
            BlacksmithStationContainer container = new BlacksmithStationContainer(0, mc.field_71439_g.field_71071_by);
            mc.field_71439_g.field_71070_bA = container;
            mc.func_147108_a(new BlacksmithStationScreen(container, mc.field_71439_g.field_71071_by, new StringTextComponent("Station du Forgeron")));
        }
    }

    public static void handleOpenSelectionScreen() {
        if (Minecraft.func_71410_x().field_71439_g != null) {
            Minecraft.func_71410_x().func_147108_a(new SelectionScreen());
        }
    }

    public static void handleOpenRaceMenu(PlayerClass chosenClass) {
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71439_g == null) return;

        // DEMON opens DemonTypeSelectionScreen; every other class opens BreathingSelectionScreen
        // with that class.
        if (chosenClass == PlayerClass.DEMON) {
            minecraft.func_147108_a(new DemonTypeSelectionScreen());
        } else {
            minecraft.func_147108_a(new BreathingSelectionScreen(chosenClass));
        }
    }

    public static void handleSyncQuestClient(PacketSyncQuest msg) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;

        // Both the NPC entity and the quest must resolve. An unknown entity ID, an entity that is
        // not an EntityQuestGiver, or an unknown quest ID leaves the NPC as it was.
        Entity entity = mc.field_71441_e.func_73045_a(msg.getNpcEntityId());
        if (entity instanceof EntityQuestGiver) {
            EntityQuestGiver npc = (EntityQuestGiver) entity;
            Quest quest = QuestManager.INSTANCE.getQuestById(msg.getQuestId());
            if (quest != null) {
                npc.setQuest(quest);
            }
        }
    }

}
