package dz.ghalibcraft.SlayCraftMod.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;

/** Job 4: the client's copy of the player data and the level HUD follow syncToClient. */
class SyncPlayerDataPacketTest {
    @Test
    void clientCopyAndHudFollowTheServer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("close");
        game.run("/slayeradmin xpgive 250 Tanjiro");
        PlayerResources client = PlayerResources.get(game.clientPlayer());
        assertEquals(3, client.getLevel());
        assertEquals(50, client.getXP());
        List<String> hud = game.client().host$frame();
        assertTrue(hud.contains("Niv. 3"), hud.toString());
        assertTrue(hud.contains("⚡ Puissance : 50"), hud.toString());
    }
}
