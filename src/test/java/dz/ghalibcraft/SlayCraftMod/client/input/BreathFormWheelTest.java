/*
 * Checks the form-selection binding twice. With no breathing technique it only posts an action-bar
 * refusal. With water at level 3 it opens ModeSelectionWheel, whose "Forme 3" click closes the
 * wheel and sets form 3 on both the server and client PlayerResources.
 */
package dz.ghalibcraft.SlayCraftMod.client.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.gui.ModeSelectionWheel;
import host.Launcher;

/** The form wheel (key MODE_SELECTION) switches the selected breathing form. */
class BreathFormWheelTest {
    @Test
    void wheelSwitchesTheForm(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("click Slayer");
        game.run("close");
        game.run("key key.slaycraft.MODE_SELECTION");
        assertTrue(game.clientPlayer().host$messages.contains("[action bar] §cVous n'avez pas de technique de respiration !"));

        // Setting the technique is the only change between the refused key press and the one that
        // opens the wheel.
        game.run("/breathing set water 3");
        game.run("key key.slaycraft.MODE_SELECTION");
        assertTrue(game.client().field_71462_r instanceof ModeSelectionWheel);
        game.run("click Forme 3");
        assertNull(game.client().field_71462_r);
        assertEquals(3, PlayerResources.get(game.current()).getSelectedBreathForm());
        assertEquals(3, PlayerResources.get(game.clientPlayer()).getSelectedBreathForm());
        // The confirmation is read from the server player's messages, while the earlier refusal
        // was read from the client player's.
        assertTrue(game.current().host$messages.contains("[action bar] §e§lForme 3 sélectionnée"), game.current().host$messages.toString());
    }
}
