package dz.ghalibcraft.SlayCraftMod.client.data;

import dz.ghalibcraft.SlayCraftMod.client.gui.TrainerDialogScreen;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketTrainingSync;
import dz.ghalibcraft.SlayCraftMod.training.TrainerType;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side holder of the player's current training progress.
 * Populated from {@link PacketTrainingSync}.
 */
@OnlyIn(Dist.CLIENT)
public class TrainingClientData {

    /**
     * Both arrays are indexed by TrainerType ordinal and sized to the number of trainer types.
     */
    private static final int N = TrainerType.VALUES.length;

    /** 0-based current task index per trainer. */
    private static final int[] taskIndices   = new int[N];
    /** Progress on the current task per trainer. */
    private static final int[] taskProgresses = new int[N];

    private TrainingClientData() {}

    // ── Packet receiver ──────────────────────────────────────────────────

    public static void receive(PacketTrainingSync pkt) {
        // Entries beyond the shorter of the two lengths are ignored. Trainers not covered by the
        // packet keep their previous values.
        int len = Math.min(N, pkt.taskIndices.length);
        for (int i = 0; i < len; i++) {
            taskIndices[i]    = pkt.taskIndices[i];
            taskProgresses[i] = pkt.taskProgresses[i];
        }
        // Open the trainer dialog screen when the packet names a valid trainer.
        if (pkt.openTrainerOrdinal >= 0 && pkt.openTrainerOrdinal < N) {
            // Storing runs before the screen is built, so the dialog shows the values just
            // received.
            TrainerType type = TrainerType.VALUES[pkt.openTrainerOrdinal];
            Minecraft.func_71410_x()
                  .func_147108_a(new TrainerDialogScreen(
                          type, taskIndices[pkt.openTrainerOrdinal], taskProgresses[pkt.openTrainerOrdinal]));
        }
    }

    // ── Dialog / HUD queries ─────────────────────────────────────────────

    /**
     * Returns the current task index (0-based) for the given trainer.
     * If {@code >= type.tasks.length}, all tasks are complete.
     */
    public static int getTaskIndex(TrainerType type) {
        // An index equal to or beyond the task count means every task is finished; see isComplete.
        return taskIndices[type.ordinal()];
    }

    /** Returns progress on the active task of the given trainer. */
    public static int getTaskProgress(TrainerType type) {
        return taskProgresses[type.ordinal()];
    }

    /** {@code true} when every task for this trainer has been completed. */
    public static boolean isComplete(TrainerType type) {
        return taskIndices[type.ordinal()] >= type.tasks.length;
    }
}
