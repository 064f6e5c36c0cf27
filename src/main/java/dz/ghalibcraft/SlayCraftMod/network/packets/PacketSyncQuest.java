/*
 * Syncs a quest between an NPC and players in both directions with one packet type. When the
 * server receives it, handle checks the sender, the quest id and the target entity. If all three
 * pass, it assigns the quest to the sender, then broadcasts a new packet with the same two ids to
 * every client. A client that receives it passes it to ClientPacketHandler.handleSyncQuestClient.
 * The wire form is the quest id string followed by the NPC entity id int.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSyncQuest {
    private final String questId;
    private final int npcEntityId;
    
    public PacketSyncQuest(String questId, int npcEntityId) {
        this.questId = questId;
        this.npcEntityId = npcEntityId;
    }
    
    public String getQuestId() { return questId; }
    public int getNpcEntityId() { return npcEntityId; }
    
    public static void encode(PacketSyncQuest msg, PacketBuffer buf) {
        buf.func_180714_a(msg.questId);
        buf.writeInt(msg.npcEntityId);
    }
    
    public static PacketSyncQuest decode(PacketBuffer buf) {
        return new PacketSyncQuest(
            buf.func_150789_c(32767),
            buf.readInt()
        );
    }
    
    public static void handle(PacketSyncQuest msg, Supplier<NetworkEvent.Context> ctx) {
        // The reception side picks the branch, so one handler serves both directions of travel.
        ctx.get().enqueueWork(() -> {
            // SERVER-SIDE: Synchronisation vers les clients
            if (ctx.get().getDirection().getReceptionSide() == LogicalSide.SERVER) {
                // Cette partie gère la synchronisation lorsque le serveur reçoit un paquet
                ServerPlayerEntity player = ctx.get().getSender();
                // Each early return in this branch drops the packet silently: nothing is assigned
                // and nothing is broadcast.
                if (player == null) return;
    
                Quest quest = QuestManager.INSTANCE.getQuestById(msg.questId);
                if (quest == null) return;
    
                // The entity is looked up by npcEntityId through the sender, and the quest is
                // rejected if that id does not resolve to an EntityQuestGiver.
                Entity entity = player.func_71121_q().func_73045_a(msg.npcEntityId);
                if (!(entity instanceof EntityQuestGiver)) return;
    
                EntityQuestGiver npc = (EntityQuestGiver) entity;
                // The assignment comes before the broadcast, so clients are told only about a
                // quest that the server has already recorded.
                QuestManager.INSTANCE.assignRequestToPlayer(player.func_110124_au(), quest, npc);
                
                // Synchroniser avec TOUS les clients
                SlayCraftMod.NETWORK.send(
                    net.minecraftforge.fml.network.PacketDistributor.ALL.noArg(),
                    new PacketSyncQuest(msg.questId, msg.npcEntityId)
                );
            }
            // CLIENT-SIDE: Réception des données côté client
            else {
                // On a client, the quest id and entity id are handed on unchanged; no checks are
                // made on this side.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> 
                    () -> ClientPacketHandler.handleSyncQuestClient(msg)
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
    
}
