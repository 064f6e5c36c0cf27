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

/** Job 33: the wind trainer's dialog, its height task met by reaching the height, and mastery (+500, +1 form). */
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

        // First task: reach Y 180. One check at that height is enough.
        p.func_70107_b(p.func_226277_ct_(), 180, p.func_226281_cx_());
        game.tick(10);
        assertEquals(1, TrainerManager.getTaskIndex(res, TrainerType.WIND));
        assertTrue(p.host$messages.contains("§6[§l§a§lMaître du Vent§r§6] §a✔ Scale les sommets — §e+100 Puissance !"));

        // Last task (6 katana kills), one kill short: the kill ends the training.
        res.getTrainData().func_74768_a("wind_task", 4);
        res.getTrainData().func_74768_a("wind_progress", 5);
        int form = res.getHighestBreathForm(), xp = res.getLevel() * 100 + res.getXP();
        LivingEntity victim = (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:trainer", p.func_213303_ch().func_72441_c(0, 0, 2));
        victim.func_70606_j(1f);
        game.give(p, "slaycraftmod:katana2", 1);
        game.run("hit " + victim.func_145782_y());
        assertTrue(TrainerManager.isComplete(res, TrainerType.WIND));
        assertEquals(xp + 600, res.getLevel() * 100 + res.getXP());
        assertEquals(form + 1, res.getHighestBreathForm());

        // Mastery at the style's last form (Wind has 8) unlocks nothing past it.
        game.run("/breathing set wind 8");
        res.getTrainData().func_74768_a("wind_task", 4);
        res.getTrainData().func_74768_a("wind_progress", 5);
        LivingEntity last = (LivingEntity) game.summon(p.field_70170_p, "slaycraftmod:trainer", p.func_213303_ch().func_72441_c(0, 0, 2));
        last.func_70606_j(1f);
        game.run("hit " + last.func_145782_y());
        assertTrue(TrainerManager.isComplete(res, TrainerType.WIND));
        assertEquals(8, res.getHighestBreathForm());
    }
}
