/*
 * Drives /slayeradmin as the first player. He runs race demon and then race slayer on himself, and
 * after each the test checks that the stored class changed and that the client's open screen is
 * the matching picker. He then runs levelgive 5 on the second player. The same levelgive issued by
 * Zenitsu must leave the level unchanged and produce a message containing Unknown.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.BreathingSelectionScreen;
import dz.ghalibcraft.SlayCraftMod.client.gui.DemonTypeSelectionScreen;
import host.Launcher;

/** /slayeradmin race opens the matching picker, levelgive adds levels; only operators may. */
class SlayerAdminCommandTest {
    @Test
    void raceAndLevelsForOperatorsOnly(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        PlayerResources tanjiro = PlayerResources.get(game.player("Tanjiro"));
        game.run("/slayeradmin race demon Tanjiro");
        assertEquals(PlayerClass.DEMON, tanjiro.getPlayerClass());
        assertTrue(game.client().field_71462_r instanceof DemonTypeSelectionScreen);
        game.run("/slayeradmin race slayer Tanjiro");
        assertEquals(PlayerClass.SLAYER, tanjiro.getPlayerClass());
        assertTrue(game.client().field_71462_r instanceof BreathingSelectionScreen);

        game.run("/slayeradmin levelgive 5 Zenitsu");
        PlayerResources zenitsu = PlayerResources.get(game.player("Zenitsu"));
        // The expected 6 is the starting level plus 5, so a fresh player must start at level 1.
        assertEquals(6, zenitsu.getLevel());

        game.as("Zenitsu");
        game.run("/slayeradmin levelgive 5 Zenitsu");
        // Still 6: the command run by Zenitsu changed nothing.
        assertEquals(6, zenitsu.getLevel());
        assertTrue(game.player("Zenitsu").host$messages.stream().anyMatch(m -> m.contains("Unknown")),
                game.player("Zenitsu").host$messages.toString());
    }
}
