/*
 * Carries a player id with quest progress and target between sides; encode and decode must keep
 * one field order, and handle queues work that, on the server, rechecks completion from the
 * server's own counts and, on the client, passes the message on.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.quest.Quest;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketQuestUpdate {

    private final UUID playerUUID;
    private final int progress;
    private final int targetAmount;

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public int getProgress() {
        return progress;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public PacketQuestUpdate(UUID playerUUID, int progress, int targetAmount) {
        this.playerUUID = playerUUID;
        this.progress = progress;
        this.targetAmount = targetAmount;
    }

    // ✅ ترميز الحزمة إلى البايت
    public static void encode(PacketQuestUpdate msg, PacketBuffer buffer) {
        buffer.func_179252_a(msg.playerUUID);
        buffer.writeInt(msg.progress);
        buffer.writeInt(msg.targetAmount);
    }

    // ✅ فك ترميز الحزمة من البايت
    public static PacketQuestUpdate decode(PacketBuffer buffer) {
        // Java evaluates arguments left to right, so the first int read becomes progress and the
        // second targetAmount, matching encode's write order.
        return new PacketQuestUpdate(buffer.func_179253_g(), buffer.readInt(), buffer.readInt());
    }

    public static void handle(PacketQuestUpdate msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A non-null sender means the packet arrived at the server; this branch never reads
            // the message's own progress or target fields.
            if (ctx.get().getSender() != null) {
                // ✅ تنفذ فقط على السيرفر
                UUID senderUUID = ctx.get().getSender().func_110124_au();
                // A player with no recorded progress counts as 0, so an empty record completes the
                // quest only when its target is 0 or less.
                int currentProgress = QuestManager.INSTANCE.playerQuestProgress.getOrDefault(senderUUID, 0);
                Quest quest = QuestManager.INSTANCE.playerQuestMap.get(senderUUID);

                // The server keeps its own count (kills and mined blocks): the client's amount is not added.
                QuestManager.INSTANCE.playerQuestProgress.put(senderUUID, currentProgress);

                // ✅ لو أكمل المهمة
                if (quest != null && currentProgress >= quest.getTargetAmount()) {
                    QuestManager.INSTANCE.completeQuest(senderUUID);
                }
            } else {
                // ✅ تنفذ فقط على الكلاينت
                ClientPacketHandler.handleQuestUpdate(msg);
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
