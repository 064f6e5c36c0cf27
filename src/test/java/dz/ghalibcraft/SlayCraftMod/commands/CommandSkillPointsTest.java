/*
 * Runs /skillpoints subcommands as Tanjiro on himself and checks the points on the client copy
 * after each change. It also checks the get reply built from the server's unlocked-node count, a
 * reset that clears both points and nodes, and a zero amount refused by the command's argument
 * bound.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /skillpoints give|set|get|reset on a player, the client kept in step; amounts are bounded. */
class CommandSkillPointsTest {
    @Test
    void giveSetGetReset(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity op = game.current();
        PlayerResources server = PlayerResources.get(op), client = PlayerResources.get(game.clientPlayer());
        game.run("/skillpoints give Tanjiro 5");
        assertEquals(5, client.getSkillPoints());
        game.run("/skillpoints set Tanjiro 3");
        assertEquals(3, client.getSkillPoints());
        game.run("/skillpoints get Tanjiro");
        // The expected line takes its node count from the server copy, so it holds however many
        // nodes start unlocked.
        assertTrue(op.host$messages.contains("§fTanjiro §7has §f3 §7skill point(s) — §f" + server.getUnlockedSkillNodes().size()
                + " §7node(s) unlocked"), op.host$messages.toString());
        server.unlockSkillNode("water_1");
        game.run("/skillpoints reset Tanjiro");
        assertEquals(0, client.getSkillPoints());
        // Reset leaves only "root", even with water_1 unlocked just before.
        assertEquals(Collections.singleton("root"), server.getUnlockedSkillNodes());

        game.run("/skillpoints give Tanjiro 0");
        // This is Brigadier's error for an integer argument with a minimum of 1, so 0 never
        // reaches the command and the points stay 0.
        assertTrue(op.host$messages.get(op.host$messages.size() - 1).contains("Integer must not be less than 1, found 0"));
        assertEquals(0, server.getSkillPoints());
    }
}
