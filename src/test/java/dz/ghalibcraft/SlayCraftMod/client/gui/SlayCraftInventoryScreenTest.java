/*
 * Makes Tanjiro a slayer, raises his level, and gives him two RP deaths on the server, which are
 * then synced. It then opens the inventory through its key binding and reads the stats panel from
 * a rendered frame.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;

/** The inventory key opens the mod's inventory, whose stats panel shows the player's class, level and RP deaths. */
class SlayCraftInventoryScreenTest {
    @Test
    void inventoryKeyOpensTheStatsPanel(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("/slayeradmin race slayer Tanjiro");
        // Four levels on top of the starting level 1 give the "Level  5" checked below.
        game.run("/slayeradmin levelgive 4 Tanjiro");
        PlayerResources res = PlayerResources.get(game.current());
        res.incrementDeathCount();
        res.incrementDeathCount();
        // The deaths are counted on the server copy, so without this sync the client panel could
        // not show "2 / 3".
        res.syncToClient(game.current());
        game.client().func_147108_a(null); // the breathing picker is left for later

        game.run("key key.inventory");
        assertInstanceOf(SlayCraftInventoryScreen.class, game.client().field_71462_r);
        List<String> texts = game.client().host$frame();
        assertTrue(texts.contains("SLAYER"), texts::toString);
        assertTrue(texts.contains("Level  5"), texts::toString);
        assertTrue(texts.contains("2 / 3"), texts::toString);
    }
}
