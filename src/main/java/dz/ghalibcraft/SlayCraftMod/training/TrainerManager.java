/*
 * Tracks each player's progress through every trainer's tasks in the training NBT, keeping a task
 * index, a progress count and a started flag per trainer under keys built from TrainerType.key().
 * openDialog must run first, since incrementProgress ignores progress until the started flag is
 * set. A completed task advances the index and grants 100 XP, and after the last task
 * awardCompletion adds the mastery reward. syncToClient sends every trainer's index and progress
 * to that player alone.
 */
package dz.ghalibcraft.SlayCraftMod.training;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketTrainingSync;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Server-side logic for all trainer progression.
 * NBT key convention: "<typeKey>_task" (int), "<typeKey>_progress" (int) and "<typeKey>_started" (boolean).
 */
public final class TrainerManager {

    private TrainerManager() {}

    // ── NBT accessors ─────────────────────────────────────────────────────────

    public static int getTaskIndex(PlayerResources res, TrainerType type) {
        return res.getTrainData().func_74762_e(type.key() + "_task");
    }
    public static int getTaskProgress(PlayerResources res, TrainerType type) {
        return res.getTrainData().func_74762_e(type.key() + "_progress");
    }
    /**
     * The index points past the last task once all are done; with five tasks, index 5 means
     * complete.
     */
    public static boolean isComplete(PlayerResources res, TrainerType type) {
        return getTaskIndex(res, type) >= type.tasks.length;
    }
    public static boolean isStarted(PlayerResources res, TrainerType type) {
        return res.getTrainData().func_74767_n(type.key() + "_started");
    }

    private static void setTaskIndex(PlayerResources res, TrainerType type, int idx) {
        res.getTrainData().func_74768_a(type.key() + "_task", idx);
    }
    private static void setTaskProgress(PlayerResources res, TrainerType type, int progress) {
        res.getTrainData().func_74768_a(type.key() + "_progress", progress);
    }

    // ── Core logic ────────────────────────────────────────────────────────────

    /**
     * Increment progress on the current task.
     * Completing a task awards 100 XP and syncs state to the client.
     */
    public static void incrementProgress(ServerPlayerEntity player, PlayerResources res,
                                          TrainerType type, int amount, boolean openDialog) {
        // Progress is dropped before openDialog sets the started flag and after the last task,
        // which also keeps the array read below in range.
        if (!isStarted(res, type)) return;
        if (isComplete(res, type)) return;

        int idx = getTaskIndex(res, type);
        int prog = getTaskProgress(res, type) + amount;
        TrainingTask task = type.tasks[idx];

        // Example: target 20, stored progress 15 and amount 8 give 23, so the task completes; the
        // surplus 3 is not carried into the next task.
        if (prog >= task.targetValue) {
            // ── Task completed ──────────────────────────────────────────────
            prog = task.targetValue;
            setTaskProgress(res, type, prog);
            // Zeroing progress after advancing the index makes the next task start fresh.
            idx++;
            setTaskIndex(res, type, idx);
            setTaskProgress(res, type, 0);

            // Award 100 XP
            res.setXP(res.getXP() + 100);

            // Keeps the title before the em dash, minus colour codes: "§cEndure les flammes —
            // Subie …" gives "Endure les flammes".
            String taskName = stripColors(task.description.split("—")[0].trim());
            player.func_146105_b(new StringTextComponent(
                "§6[§l" + type.displayName + "§r§6] §a✔ " + taskName
                + " — §e+100 Puissance !"), false);

            // Check all tasks complete
            if (idx >= type.tasks.length) {
                awardCompletion(player, res, type);
            } else {
                player.func_146105_b(new StringTextComponent(
                    "§6[§l" + type.displayName + "§r§6] §bProchaine tâche§f : "
                    + type.tasks[idx].description), false);
            }
            // Sent on every completion so the client sees the new index; -1 syncs without opening
            // a GUI.
            syncToClient(player, res, openDialog ? type.ordinal() : -1);
        } else {
            setTaskProgress(res, type, prog);
            // Partial progress reaches the client only when a dialog is requested.
            if (openDialog) {
                syncToClient(player, res, type.ordinal());
            }
        }
    }

    /**
     * Opens the trainer dialog for the player.
     * If this is the first time the task is offered, posts a welcome chat message.
     */
    public static void openDialog(ServerPlayerEntity player, PlayerResources res, TrainerType type) {
        // Read before the write below, which sets the flag on every call.
        boolean firstTime = !isStarted(res, type);
        res.getTrainData().func_74757_a(type.key() + "_started", true);
        if (firstTime) {
            player.func_146105_b(new StringTextComponent(
                "§6[§l" + type.displayName + "§r§6] §fBienvenue ! Ta première tâche :\n"
                + type.tasks[0].description), false);
        }
        syncToClient(player, res, type.ordinal());
    }

    private static void awardCompletion(ServerPlayerEntity player, PlayerResources res, TrainerType type) {
        res.setXP(res.getXP() + 500);  // 500 bonus for mastery
        player.func_146105_b(new StringTextComponent(
            "§6§l★★★ " + type.displayName + " — Entraînement Terminé ! ★★★\n"
            + "§e+500 Puissance !"), false);

        // Unlock breath form if this is their current breath
        if (res.getBreathType() == type.breathType && res.getHighestBreathForm() < type.breathType.getMaxForms()) {
            // A player whose breath matches this trainer and is below its maximum gains one form:
            // highest 2 of 5 becomes 3.
            int nextForm = res.getHighestBreathForm() + 1;
            res.setHighestBreathForm(nextForm);
            player.func_146105_b(new StringTextComponent(
                "§b» Forme " + nextForm + " de " + type.breathType.name() + " débloquée !"), false);
        }
        // Pushes the XP and form changes; the training packet is sent afterwards by
        // incrementProgress.
        res.syncToClient(player);
    }

    // ── Synchronisation ───────────────────────────────────────────────────────

    /**
     * Sends the full training state to the client.
     * If openTrainerOrdinal >= 0, the client also opens the GUI for that trainer.
     */
    public static void syncToClient(ServerPlayerEntity player, PlayerResources res, int openTrainerOrdinal) {
        // Position i holds trainer ordinal i, the numbering openTrainerOrdinal also uses.
        int n = TrainerType.VALUES.length;
        int[] indices  = new int[n];
        int[] progresses = new int[n];
        for (int i = 0; i < n; i++) {
            TrainerType t = TrainerType.VALUES[i];
            indices[i]   = getTaskIndex(res, t);
            progresses[i] = getTaskProgress(res, t);
        }
        SlayCraftMod.NETWORK.send(
            PacketDistributor.PLAYER.with(() -> player),
            new PacketTrainingSync(openTrainerOrdinal, indices, progresses));
    }

    /**
     * Removes § followed by a digit, a-f, k-o or r: "§6[§lX" becomes "[X".
     */
    private static String stripColors(String s) {
        return s.replaceAll("§[0-9a-fk-or]", "");
    }
}
