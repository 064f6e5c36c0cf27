/*
 * Runs /spawntrainer once with a known type and once with an unknown one, then filters the world's
 * entities down to TrainerEntity to check that only the first run spawned. The two messages are
 * read by index, so the first must come from the thunder run and the second from the refused run.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;
import dz.ghalibcraft.SlayCraftMod.training.TrainerType;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;

/** /spawntrainer <type> spawns that master at the player's block; an unknown type lists the types. */
class CommandSpawnTrainerTest {
    @Test
    void spawnsTheNamedTrainer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity op = game.current();
        game.run("/spawntrainer thunder");
        game.run("/spawntrainer foudre");
        List<TrainerEntity> trainers = ((ServerWorld) op.field_70170_p).host$entities().stream()
                .filter(e -> e instanceof TrainerEntity).map(e -> (TrainerEntity) e).collect(Collectors.toList());
        assertEquals(1, trainers.size());
        assertEquals(TrainerType.THUNDER, trainers.get(0).getTrainerType());
        // The trainer's x must be the player's func_177958_n value plus 0.5, the middle of that
        // block; for example 12 gives 12.5.
        assertEquals(op.func_233580_cy_().func_177958_n() + 0.5, trainers.get(0).func_226277_ct_());
        assertTrue(op.host$messages.get(0).contains("Maître du Tonnerre"), op.host$messages.get(0));
        // The refusal starts with a red colour code and must list the types in exactly this order;
        // startsWith lets any further text follow.
        assertTrue(op.host$messages.get(1).startsWith("§cType inconnu : \"foudre\". Types : flame, water, thunder"), op.host$messages.get(1));
    }
}
