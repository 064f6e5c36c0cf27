/*
 * Runs the wind trainer from dialog to mastery. After the player interacts with the spawned
 * trainer, harness lines complete each task: climbing to Y 180, a 20-block fall, 500 ticks of
 * sprinting, 30 logs cut and 6 katana kills. The task index and completion flag are read through
 * the manager from the player's resources, and rewards are checked on a combined level-and-XP
 * total. A second run starts with the task data set directly near the end and shows that mastery
 * at form 8 does not raise the form.
 */
package dz.ghalibcraft.SlayCraftMod.training;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.gui.TrainerDialogScreen;
import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;
import host.Launcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The wind trainer's dialog, its five tasks done by typed lines, and mastery (+500, +1 form). */
class TrainerTest {
    @Test
    void trainerTasksAdvanceToMastery(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        PlayerResources res = PlayerResources.get(p);
        game.run("/breathing set wind 1");
        game.run("/spawntrainer wind");
        Entity trainer = p.field_70170_p.host$entities().stream().filter(e -> e instanceof TrainerEntity).findFirst().get();
        game.run("interact " + trainer.func_145782_y());
        assertTrue(game.client().field_71462_r instanceof TrainerDialogScreen);

        // Level times 100 plus XP gives one running total, so rewards that cross a level boundary
        // still add up; for example, level 1 with 30 XP counts as 130.
        int form = res.getHighestBreathForm(), xp = res.getLevel() * 100 + res.getXP();
        // Reach Y 180: one check at that height is enough.
        game.run("move 0 180 0");
        game.tick(10);
        assertEquals(1, TrainerManager.getTaskIndex(res, TrainerType.WIND));
        assertTrue(p.host$messages.contains("§6[§l§a§lMaître du Vent§r§6] §a✔ Scale les sommets — §e+100 Puissance !"));
        // Fall 20 blocks, sprint 500 ticks, cut 30 logs.
        game.run("fall 20");
        game.run("sprint on");
        game.tick(500);
        game.run("sprint off");
        for (int i = 0; i < 30; i++) {
            game.run("place minecraft:oak_log 3 160 3");
            game.run("break 3 160 3");
        }
        assertEquals(4, TrainerManager.getTaskIndex(res, TrainerType.WIND));

        // Last task: 6 kills with the katana end the training.
        game.run("give slaycraftmod:katana2");
        for (int kill = 0; kill < 6; kill++) {
            LivingEntity victim = (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:trainer", p.func_213303_ch().func_72441_c(0, 0, 2));
            // Each victim takes at most 10 hits, and hitting stops once it dies; the hits are
            // spaced 11 ticks apart.
            for (int hit = 0; hit < 10 && victim.func_70089_S(); hit++) {
                game.run("hit " + victim.func_145782_y());
                game.tick(11);
            }
        }
        assertTrue(TrainerManager.isComplete(res, TrainerType.WIND));
        // Four tasks at 100 each, plus 600 for the last one (its 100 and the 500 mastery bonus).
        assertEquals(xp + 4 * 100 + 600, res.getLevel() * 100 + res.getXP());
        assertEquals(form + 1, res.getHighestBreathForm());

        // Mastery at the style's last form (Wind has 8) unlocks nothing past it.
        game.run("/breathing set wind 8");
        // Task 4 with progress 5 leaves the training one kill from its end, so a single hit on a
        // 1-health trainer completes it.
        res.getTrainData().func_74768_a("wind_task", 4);
        res.getTrainData().func_74768_a("wind_progress", 5);
        LivingEntity last = (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:trainer", p.func_213303_ch().func_72441_c(0, 0, 2));
        last.func_70606_j(1f);
        game.run("hit " + last.func_145782_y());
        assertTrue(TrainerManager.isComplete(res, TrainerType.WIND));
        assertEquals(8, res.getHighestBreathForm());
    }
}
