package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

/** Key L asks the server for the leaderboard and opens it, players ranked by level. */
class LeaderboardScreenTest {
    @Test
    void keyLOpensTheLeaderboardRankedByLevel(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        // 250 XP lifts Zenitsu above Tanjiro's level, so he must be listed first.
        game.run("/slayeradmin xpgive 250 Zenitsu");
        game.run("key key.slaycraft.leaderboard");  // another screen is open: nothing
        assertTrue(game.client().field_71462_r instanceof SelectionScreen);
        // Closes the role picker opened at first login.
        game.run("close");
        game.run("key key.slaycraft.leaderboard");
        assertTrue(game.client().field_71462_r instanceof LeaderboardScreen);
        List<String> texts = game.client().field_71462_r.host$texts();
        // The ">= 0" check stops a missing Zenitsu (index −1) from passing the order check.
        assertTrue(texts.indexOf("Zenitsu") >= 0 && texts.indexOf("Zenitsu") < texts.indexOf("Tanjiro"), texts.toString());
    }
}
