/*
 * Sends a snapshot of training state to the client. It holds the ordinal of the open trainer and,
 * for each trainer type, one task index and one progress value. On the client, handle passes the
 * whole packet to TrainingClientData.receive.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import dz.ghalibcraft.SlayCraftMod.training.TrainerType;

import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.network.NetworkEvent;

public class PacketTrainingSync {
    public final int openTrainerOrdinal;
    public final int[] taskIndices;
    public final int[] taskProgresses;

    public PacketTrainingSync(int openTrainerOrdinal, int[] indices, int[] progresses) {
        this.openTrainerOrdinal = openTrainerOrdinal;
        this.taskIndices = indices;
        this.taskProgresses = progresses;
    }

    public static void encode(PacketTrainingSync pkt, PacketBuffer buf) {
        buf.writeInt(pkt.openTrainerOrdinal);
        // The count comes from TrainerType.VALUES, not from the arrays, so both arrays must have
        // at least that many entries, or the loops throw ArrayIndexOutOfBoundsException; any extra
        // entries are not sent.
        int n = TrainerType.VALUES.length;
        // The count goes on the wire so that decode sizes its arrays from the sender's value
        // rather than its own enum.
        buf.writeInt(n);
        // All indices come first, then all progresses: with n = 3 the buffer holds ordinal, 3, i0,
        // i1, i2, p0, p1, p2, which is 8 ints.
        for (int i = 0; i < n; i++) buf.writeInt(pkt.taskIndices[i]);
        for (int i = 0; i < n; i++) buf.writeInt(pkt.taskProgresses[i]);
    }

    public static PacketTrainingSync decode(PacketBuffer buf) {
        int openTrainerOrdinal = buf.readInt();
        // A negative count read here makes the array allocation throw NegativeArraySizeException.
        int n = buf.readInt();
        int[] indices = new int[n];
        int[] progresses = new int[n];
        for (int i = 0; i < n; i++) indices[i] = buf.readInt();
        for (int i = 0; i < n; i++) progresses[i] = buf.readInt();
        return new PacketTrainingSync(openTrainerOrdinal, indices, progresses);
    }

    public static void handle(PacketTrainingSync pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                dz.ghalibcraft.SlayCraftMod.client.data.TrainingClientData.receive(pkt);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
