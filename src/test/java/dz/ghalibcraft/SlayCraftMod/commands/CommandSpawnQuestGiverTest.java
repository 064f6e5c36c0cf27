/*
 * Boots a game with two players and has the first, held as op, run /spawnquestgiver akaza. The
 * test then filters the server world's entities down to EntityQuestGiver and checks four things:
 * the count, the quest that QuestManager links to that NPC, its position and the feedback message.
 * Last, it switches the acting player to Zenitsu and repeats the command, expecting the NPC count
 * to stay at one.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;
import dz.ghalibcraft.SlayCraftMod.quest.QuestManager;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;

/** /spawnquestgiver <questId> spawns an NPC holding that quest; operators only. */
class CommandSpawnQuestGiverTest {
    @Test
    void spawnsAQuestGiverWithTheQuest(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity op = game.current();
        // The cast to ServerWorld is needed because host$entities, which lists the world's
        // entities, is called on the server world.
        ServerWorld world = (ServerWorld) op.field_70170_p;
        game.run("/spawnquestgiver akaza");
        List<EntityQuestGiver> npcs = world.host$entities().stream().filter(e -> e instanceof EntityQuestGiver)
                .map(e -> (EntityQuestGiver) e).collect(Collectors.toList());
        assertEquals(1, npcs.size());
        assertEquals("akaza", QuestManager.INSTANCE.getQuestFromNPC(npcs.get(0)).getQuestID());
        // The NPC's func_233580_cy_ must equal the operator's, so it is placed where the command
        // was issued.
        assertEquals(op.func_233580_cy_(), npcs.get(0).func_233580_cy_());
        assertTrue(op.host$messages.contains("Spawned Quest Giver with Quest: akaza"), op.host$messages.toString());

        game.as("Zenitsu");
        game.run("/spawnquestgiver akaza");
        // A count still of one means the second run added no NPC; the one counted is the first
        // player's.
        assertEquals(1, world.host$entities().stream().filter(e -> e instanceof EntityQuestGiver).count());
    }
}
