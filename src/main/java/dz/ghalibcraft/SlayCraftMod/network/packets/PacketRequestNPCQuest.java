/*
 * Carries one int entity id from client to server. If that id resolves to an EntityQuestGiver with
 * a non-null questid, a PacketSyncNPCQuest goes back to the requesting player only. In every other
 * case the request is answered with nothing.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;

import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Client → Server : demande la quête d'un PNJ
 */
public class PacketRequestNPCQuest {

    private final int entityId;

    public PacketRequestNPCQuest(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(PacketRequestNPCQuest msg, PacketBuffer buf) {
        // The id is the whole payload, so encode and decode must each handle exactly one int.
        buf.writeInt(msg.entityId);
    }

    public static PacketRequestNPCQuest decode(PacketBuffer buf) {
        return new PacketRequestNPCQuest(buf.readInt());
    }

    public static void handle(PacketRequestNPCQuest msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayerEntity player = ctx.get().getSender();
            if (player == null) return;

            // The id is looked up through the sender's func_71121_q. An entity that isn't found,
            // or isn't a quest giver, fails the instanceof check and nothing is sent.
            Entity entity = player.func_71121_q().func_73045_a(msg.entityId);
            if (entity instanceof EntityQuestGiver) {
                EntityQuestGiver npc = (EntityQuestGiver) entity;
                // A quest giver without a questid gets no reply at all, rather than an empty
                // quest.
                if (npc.questid != null) {
                    System.out.println("[DEBUG] Server received quest request, sending quest: " + npc.questid);
                    SlayCraftMod.NETWORK.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new PacketSyncNPCQuest(npc.questid, npc.func_145782_y())
                    );
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
