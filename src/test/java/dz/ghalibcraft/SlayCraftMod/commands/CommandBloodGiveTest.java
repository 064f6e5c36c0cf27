/*
 * Makes Tanjiro a water-breathing slayer and Muzan a demon, then has Muzan run /sangdemoniaque on
 * Tanjiro twice. At level 35 it is refused. At level 36 it turns Tanjiro into a demon with no
 * breathing and opens the blood-art picker on the client.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.DemonTypeSelectionScreen;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /sangdemoniaque <target>: a demon of level 36 turns a slayer into a demon; at 35 it is refused. */
class CommandBloodGiveTest {
    @Test
    void demonOfLevel36TurnsASlayer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Muzan");
        ServerPlayerEntity muzan = game.player("Muzan");
        PlayerResources donor = PlayerResources.get(muzan), client = PlayerResources.get(game.clientPlayer());
        game.run("/slayeradmin race slayer Tanjiro");
        game.run("/breathing set water");
        game.run("/slayeradmin race demon Muzan");
        // Giving 35 minus the current level puts Muzan at exactly 35 whatever level he starts at,
        // one short of the 36 the refusal names.
        game.run("/slayeradmin levelgive " + (35 - donor.getLevel()) + " Muzan");
        game.as("Muzan");
        game.run("/sangdemoniaque Tanjiro");
        // The refusal is read from Muzan's last message, and Tanjiro's class on the client must
        // still be SLAYER.
        assertTrue(muzan.host$messages.get(muzan.host$messages.size() - 1).contains("(niveau 36) pour donner votre sang"));
        assertEquals(PlayerClass.SLAYER, client.getPlayerClass());

        // The level command is run as Tanjiro again, as the first levelgive was, bringing Muzan to
        // 36.
        game.as("Tanjiro");
        game.run("/slayeradmin levelgive 1 Muzan");
        game.as("Muzan");
        game.run("/sangdemoniaque Tanjiro");
        assertEquals(PlayerClass.DEMON, client.getPlayerClass());
        // Becoming a demon also resets the breathing set earlier to NONE.
        assertEquals(BreathType.NONE, client.getBreathType());
        assertTrue(game.client().field_71462_r instanceof DemonTypeSelectionScreen, "the blood-art picker opens");
        assertTrue(muzan.host$messages.get(muzan.host$messages.size() - 1).contains("il est désormais un démon"));
    }
}
