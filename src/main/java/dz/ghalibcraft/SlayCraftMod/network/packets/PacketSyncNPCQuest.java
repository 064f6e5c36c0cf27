/*
 * Carries a quest id and an entity id as plain public fields. handle acts only when the packet is
 * received on the client, where ClientPacketHandler.handleSyncNPCQuest does the work on the main
 * thread. Encode and decode must stay in the same order, the string first and the int second.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketSyncNPCQuest {
    public final String questId;
    public final int entityId;

    public PacketSyncNPCQuest(String questId, int entityId) {
        this.questId = questId;
        this.entityId = entityId;
    }

    public static void encode(PacketSyncNPCQuest msg, PacketBuffer buf) {
        buf.func_180714_a(msg.questId);
        buf.writeInt(msg.entityId);
    }

    public static PacketSyncNPCQuest decode(PacketBuffer buf) {
        String questId = buf.func_150789_c(32767);
        int entityId = buf.readInt();
        return new PacketSyncNPCQuest(questId, entityId);
    }

    public static void handle(PacketSyncNPCQuest msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A copy of this packet received on the server passes this check as false and is
            // dropped without any effect.
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> 
                    () -> ClientPacketHandler.handleSyncNPCQuest(msg)
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
    
}
