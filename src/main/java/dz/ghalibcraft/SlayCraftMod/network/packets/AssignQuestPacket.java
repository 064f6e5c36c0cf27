/*
 * Client-to-server message asking that a quest be given to a player by a quest-giver NPC. encode
 * and decode must keep the same field order: UUID, quest ID string, then entity ID. handle checks
 * the sender, then runs the assignment on the work queue.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class AssignQuestPacket {
    private final UUID playerUUID;
    private final String questID;
    private final int npcID;

    public AssignQuestPacket(UUID playerUUID, String questID, int npcID) {
        this.playerUUID = playerUUID;
        this.questID = questID;
        this.npcID = npcID;
    }

    public static void encode(AssignQuestPacket msg, PacketBuffer buf) {
        buf.func_179252_a(msg.playerUUID);
        buf.func_180714_a(msg.questID);
        buf.writeInt(msg.npcID);
    }

    public static AssignQuestPacket decode(PacketBuffer buf) {
        // Reads the fields in the order encode writes them; the quest ID is limited to 32767
        // characters.
        return new AssignQuestPacket(buf.func_179253_g(), buf.func_150789_c(32767), buf.readInt());
    }

    public static void handle(AssignQuestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            // The packet's UUID must match the sender's own, so a packet naming another player is
            // ignored.
            if (player != null && player.func_110124_au().equals(msg.playerUUID)) {
                Quest quest = QuestManager.INSTANCE.getQuestById(msg.questID);
                // The NPC is looked up by network ID in the sender's own world. An unknown ID, an
                // entity that is not an EntityQuestGiver, or an unknown quest ID drops the request
                // without a reply.
                Entity entity = player.func_71121_q().func_73045_a(msg.npcID);
                if (quest != null && entity instanceof EntityQuestGiver) {
                    EntityQuestGiver npc = (EntityQuestGiver) entity;
                    QuestManager.INSTANCE.assignQuestToPlayer(msg.playerUUID, quest, npc);
                }
            }
        });
        // Runs right away, outside the queued lambda, so the packet is marked handled before the
        // work executes.
        ctx.get().setPacketHandled(true);
    }
}
