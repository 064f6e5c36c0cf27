/*
 * Tracks quests per player: quest definitions loaded from a bundled JSON array at construction,
 * each player's active quest, a progress count, a requested quest and the quest-giver NPC tied to
 * that player. The kill and block-break handlers compare the active quest's objective type and
 * target with the event and add one to progress. updateQuestProgress sends the new count to the
 * player and calls completeQuest once the target is met, which grants 50 XP, sends a full resource
 * sync and clears the quest and its progress. The assign methods also write or remove the quest ID
 * in the player's persistent data under activeQuest or activeReQuest. All state is held in plain
 * HashMaps.
 */
package dz.ghalibcraft.SlayCraftMod.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketQuestUpdate;
import dz.ghalibcraft.SlayCraftMod.network.packets.SyncPlayerDataPacket;
import dz.ghalibcraft.SlayCraftMod.utils.Skill;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.network.PacketDistributor;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import org.apache.commons.io.IOUtils;

public class QuestManager {
    /**
     * This map is public and keyed by player UUID, so other code can add or remove active quests
     * directly without touching progress.
     */
    public final Map<UUID, Quest> playerQuestMap = new HashMap<>();
    private final Map<UUID, Quest> RequestedQuests = new HashMap<>();
    /**
     * There is one NPC per player, shared by assignQuestToPlayer and assignRequestToPlayer, so
     * whichever runs later replaces the stored NPC.
     */
    private final Map<UUID, EntityQuestGiver> NPCMap = new HashMap<>();
    private final Map<EntityQuestGiver , Quest> NPCQuests = new HashMap<>();
    private final Map<String, Quest> quests = new HashMap<>();
    /**
     * The constructor is public, and each new instance reloads quests.json into its own maps,
     * separate from this one.
     */
    public static QuestManager INSTANCE = new QuestManager(); 
    public final Map<UUID, Integer> playerQuestProgress = new HashMap<>(); 

    public QuestManager() {
        // Instance fields are initialised before this body runs, so quests already exists when
        // loadQuests fills it.
        loadQuests(); // Load quests when QuestManager is instantiated
    }

    public void assignQuestToPlayer(UUID playerUUID, Quest quest,EntityQuestGiver npc) {
        // The maps are updated even when no server is running or the player is not online. Only
        // the persistent-data write depends on both being present.
        playerQuestMap.put(playerUUID, quest);
        NPCMap.put(playerUUID , npc);
        
        MinecraftServer server = getServerInstance();
        if (server != null) {
            ServerPlayerEntity player = server.func_184103_al().func_177451_a(playerUUID);
            if (player != null) {
                CompoundNBT playerData = player.getPersistentData();
                if (quest != null) {
                    // A null quest removes the stored key instead of writing one.
                    playerData.func_74778_a("activeQuest", quest.getQuestID());
                } else {
                    playerData.func_82580_o("activeQuest");
                }
            }
        }
        
        // Progress is reset on every assignment, including a reassignment of the same quest.
        playerQuestProgress.remove(playerUUID);
    }


    /**
     * Unlike assignQuestToPlayer, this method leaves progress untouched.
     */
    public void assignRequestToPlayer(UUID playerUUID ,Quest quest , EntityQuestGiver entityQuestGiver){
        NPCMap.put(playerUUID , entityQuestGiver);
        RequestedQuests.put(playerUUID, quest);
        
        MinecraftServer server = getServerInstance();
        if (server != null) {
            ServerPlayerEntity player = server.func_184103_al().func_177451_a(playerUUID);
            if (player != null) {
                CompoundNBT playerData = player.getPersistentData();
                if (quest != null) {
                    playerData.func_74778_a("activeReQuest", quest.getQuestID());
                } else {
                    playerData.func_82580_o("activeReQuest");
                }
            }
        }
    }

    public void assignNPCQuest(Quest quest , EntityQuestGiver entityQuestGiver){
        NPCQuests.put(entityQuestGiver , quest);
    }

    // Helper method to get the server instance
    private MinecraftServer getServerInstance() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    public Quest getPlayerQuest(UUID playerUUID) {
        return playerQuestMap.get(playerUUID);
    }

    public Map<String, Quest> getQuests(){
        return quests;
    }

    public int getProgress(UUID playerUUID){
        // Returns 0 for players with no recorded progress.
        return playerQuestProgress.getOrDefault(playerUUID,0);
    }

    public Quest getRequestedQuest(UUID playerUUID){
        return RequestedQuests.get(playerUUID);
    }

    public EntityQuestGiver getPlayerNPC(UUID playerUUID){
        return NPCMap.get(playerUUID);
    }

    public void updatePlayerQuest(UUID playerUUID , Quest quest){
        // Replaces the active quest without resetting progress or updating persistent data, so
        // earlier progress counts toward the new quest.
        playerQuestMap.put(playerUUID, quest);
    }

    public void updateQuestProgress(UUID playerUUID, int amount) {
        MinecraftServer server = getServerInstance();
        // Returns without recording anything when no server is running or the player has no
        // active-quest entry.
        if (server == null) return;
        
        if (!playerQuestMap.containsKey(playerUUID)) return;
        
        int currentProgress = playerQuestProgress.getOrDefault(playerUUID, 0);
        Quest quest = playerQuestMap.get(playerUUID);
        currentProgress += amount;
        // Progress is stored before the player lookup, so an offline player's count still rises,
        // but no packet is sent and no completion happens until a later update finds them online.
        playerQuestProgress.put(playerUUID, currentProgress);
        
        ServerPlayerEntity player = server.func_184103_al().func_177451_a(playerUUID);
        if (player != null){
            SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), 
                new PacketQuestUpdate(playerUUID, currentProgress, quest.getTargetAmount()));
    
            System.out.println("[DEBUG] Player " + playerUUID + " progress: " + currentProgress + "/" + quest.getTargetAmount());
    
            // The comparison is >=, so an overshoot also completes: with a target of 5, progress 4
            // plus 1 gives 5 and completes the quest.
            if (currentProgress >= quest.getTargetAmount()) {
                completeQuest(playerUUID);
            }
        }
    }
    
    public void handleKillEvent(ServerPlayerEntity player , Entity mob){
        UUID playerUUID = player.func_110124_au();
        Quest quest = playerQuestMap.get(playerUUID);
        System.out.println(mob.func_200200_C_().getString());

        // The comparison ignores case, so a target of zombie matches a mob whose string is Zombie.
        // A mob counts only while the active quest's objective type is KILL.
        if(quest != null && quest.getObjectiveType() ==  Quest.ObjectiveType.KILL && quest.getTarget().equalsIgnoreCase(mob.func_200200_C_().getString())){
            System.out.println("Updating ...");
            updateQuestProgress(playerUUID, 1);
        }
    }

    public void handleBlockBreakEvent(ServerPlayerEntity player , Block block){
        UUID playerUUID = player.func_110124_au();
        Quest quest = playerQuestMap.get(playerUUID);

        // String.valueOf on the registry name gives the namespaced form, such as minecraft:stone,
        // so MINE targets must include the namespace to match.
        if(quest != null && quest.getObjectiveType() == Quest.ObjectiveType.MINE && quest.getTarget().equalsIgnoreCase(String.valueOf(block.getRegistryName()))){
            updateQuestProgress(playerUUID, 1);
        }
    }

    public void completeQuest(UUID playerUUID) {
        MinecraftServer server = getServerInstance();
        if (server == null) return;
    
        ServerPlayerEntity player = server.func_184103_al().func_177451_a(playerUUID);
        // The quest and its progress are cleared only when the player is found, so completing for
        // an offline player leaves both in place.
        if (player != null) {
            System.out.println("[SlayCraftMod] Player " + player.func_200200_C_().getString() + " completed the quest: " + playerQuestMap.get(playerUUID).getName());
            // Récompense (XP)
            PlayerResources resources = PlayerResources.get(player);
            if(resources != null){
                // The reward is a flat 50 XP. The level sent below is read as it already stands,
                // since nothing here recomputes it.
                resources.setXP(resources.getXP() + 50);
                sendSyncPacket(player, resources.getLevel(), resources.getXP(), resources.isFirstTime(), resources.getPlayerClass(), resources.getSkills(), resources.getSkillPoints());
            }

            // Supprime la quête de la liste
            playerQuestMap.remove(playerUUID);
            playerQuestProgress.remove(playerUUID);
        } else {
            System.err.println("[SlayCraftMod] Error: Player with UUID " + playerUUID + " not found!");
        }
    }
        
    private void sendSyncPacket(PlayerEntity player, int lvl, int xp, boolean isFirstTime, PlayerClass playerClass, List<Skill> skills, int skillPoints) {
        // Nothing is sent for a negative level or negative XP, or when the player has no
        // resources.
        if (lvl < 0 || xp < 0) return;
            PlayerResources resources = PlayerResources.get(player);
            if (resources == null) {
                return;
            }
            // Level, XP, class, skills and skill points come from the arguments, while every other
            // field is read again from the player's resources.
            SyncPlayerDataPacket packet = new SyncPlayerDataPacket(
                lvl,
                xp,
                isFirstTime,
                playerClass,
                skills,
                skillPoints,
                resources.getBreathType(),
                resources.getHighestBreathForm(),
                resources.getSelectedBreathForm(),
                resources.getStamina(),
                resources.getMaxStamina(),
                resources.getDeathCount(),
                resources.getBanExpirationTime(),
                resources.isRPBanned(),
                resources.getRevealProgress(),
                resources.getRevealStartTime(),
                resources.getDemonType()
            );
            // The player is cast to ServerPlayerEntity for the per-player target.
            if(player != null) SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> (ServerPlayerEntity) player), packet);
    }

    public Quest getQuestById(String questId) {
        System.out.println("[DEBUG] Searching for quest with ID: " + questId);
        Quest quest = quests.get(questId);
        if (quest == null) {
            System.err.println("[ERROR] Quest with ID '" + questId + "' not found!");
        }
        // Returns null for an unknown ID, after logging an error.
        return quest;
    }

    public void loadQuests(){
        try{
            // The file must be a JSON array of objects, each holding the seven keys read below.
            InputStream inputStream = getClass().getResourceAsStream("/assets/slaycraftmod/quests/quests.json");
            if(inputStream == null){
                System.err.println("[SlayCraftMod] quests.json not found!");
                return;
            }

            String json = IOUtils.toString(inputStream , StandardCharsets.UTF_8);
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(json).getAsJsonArray();

            for(JsonElement element : jsonArray){
                JsonObject questObj = element.getAsJsonObject();

                Quest quest = new Quest(
                    questObj.get("questID").getAsString(),
                    questObj.get("name").getAsString(),
                    questObj.get("description").getAsString(),
                    questObj.get("skinURL").getAsString(),
                    getObjectiveType(questObj.get("objectiveType").getAsString()),
                    questObj.get("target").getAsString(),
                    questObj.get("targetAmount").getAsInt()
                );

                // A duplicate questID replaces the earlier entry. A missing key or wrong type
                // throws, and the catch below then leaves the earlier entries loaded and skips the
                // rest.
                quests.put(quest.getQuestID(), quest);
            }
            System.out.println("[SlayCraftMod] Loaded " + quests.size() + " quests.");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Quest.ObjectiveType getObjectiveType(String type){
        if(type.equalsIgnoreCase("kill")) return Quest.ObjectiveType.KILL;
        if(type.equalsIgnoreCase("mine")) return Quest.ObjectiveType.MINE;
        // Any other text yields a null objective type. Such a quest never equals KILL or MINE, so
        // neither event handler advances it.
        return null;
    }

    public Quest getQuestFromNPC(EntityQuestGiver npc){
        return NPCQuests.get(npc);
    }

    /**
     * Only sets progress for a player who has an active-quest entry. It neither sends a packet nor
     * checks for completion.
     */
    public void setProgress(UUID uuid, int progress) {
        if (playerQuestMap.containsKey(uuid)) {
            playerQuestProgress.put(uuid, progress);
            System.out.println("[CLIENT] Set quest progress for " + uuid + " to " + progress);
        }
    }
}
