/*
 * Runs /reveal as Tanjiro on himself and on Zenitsu. Start opens PlayerRevealGUI and reports 120
 * minutes, and info reports the time remaining. Set takes a fraction of the reveal, complete sets
 * it to 1.0, and reset clears the start time.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.gui.PlayerRevealGUI;
import host.Launcher;

/** /reveal start opens the reveal screen and reports the 120-minute reveal; set, complete, reset, info. */
class CommandPlayerRevealTest {
    @Test
    void revealRunsOverTwoHours(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        List<String> said = game.player("Tanjiro").host$messages;
        game.run("/reveal start");
        assertTrue(game.client().field_71462_r instanceof PlayerRevealGUI);
        assertTrue(said.stream().anyMatch(m -> m.contains("Duration: §f120 minutes")), said.toString());
        // The screen's +10min button only moves what it shows: twelve clicks do not end the wait.
        for (int i = 0; i < 12; i++) game.run("click [TEST] +10min");
        // After the clicks and a tick, the reveal screen must still be open.
        game.tick(1);
        assertTrue(game.client().field_71462_r instanceof PlayerRevealGUI);
        game.run("/reveal info");
        // Info still shows 119 minutes left, so the server's reveal was not shortened by the
        // clicks.
        assertTrue(said.get(said.size() - 1).contains("§7Remaining: §f119m"), said.toString());
        game.run("/reveal set 0.5");
        game.tick(20);
        // At 20 ticks a second, twenty ticks are one second, about 0.00014 of 120 minutes, which
        // stays inside the 0.001 tolerance.
        assertEquals(0.5f, PlayerResources.get(game.player("Tanjiro")).getRevealProgress(), 0.001f);

        PlayerResources zenitsu = PlayerResources.get(game.player("Zenitsu"));
        game.run("/reveal set 0.5 Zenitsu");
        assertEquals(0.5f, zenitsu.getRevealProgress());
        // Half of 120 minutes is reported back as "60m 0s".
        assertTrue(said.get(said.size() - 1).contains("Equivalent time: §f60m 0s"), said.toString());
        game.run("/reveal set 1.5 Zenitsu");
        // A fraction above 1 is refused, leaving 0.5 in place.
        assertEquals(0.5f, zenitsu.getRevealProgress());
        game.run("/reveal complete Zenitsu");
        assertEquals(1.0f, zenitsu.getRevealProgress());

        game.run("/reveal reset");
        // Reset clears the start time to 0L, after which info reports the player as fully visible.
        assertEquals(0L, PlayerResources.get(game.player("Tanjiro")).getRevealStartTime());
        game.run("/reveal info");
        assertTrue(said.get(said.size() - 1).contains("Fully Visible"), said.toString());
    }
}
