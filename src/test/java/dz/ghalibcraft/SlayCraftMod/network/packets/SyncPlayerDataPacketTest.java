package dz.ghalibcraft.SlayCraftMod.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.DamageSource;

/** The client's copy of the player data and the level HUD follow syncToClient, after a relog and a respawn too. */
class SyncPlayerDataPacketTest {
    @Test
    void clientCopyAndHudFollowTheServer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("close");
        game.run("/slayeradmin xpgive 250 Tanjiro");
        PlayerResources client = PlayerResources.get(game.clientPlayer());
        // 250 XP: 200 go to levels 2 and 3, and 50 are left.
        assertEquals(3, client.getLevel());
        assertEquals(50, client.getXP());
        List<String> hud = game.client().host$frame();
        assertTrue(hud.contains("Niv. 3"), hud.toString());
        assertTrue(hud.contains("⚡ Puissance : 50"), hud.toString());

        // A relog sends the whole data again, smith XP included.
        game.run("/admin");
        game.run("type 350");
        game.run("click =SmithXP");
        game.run("close");
        game.logout("Tanjiro");
        // Switching back to Tanjiro after the logout logs him in again.
        game.as("Tanjiro");
        assertEquals(3, PlayerResources.get(game.clientPlayer()).getLevel());
        assertEquals(350, PlayerResources.get(game.clientPlayer()).getSmithXP());
        // After a death the client's new player is sent the data too.
        ClientPlayerEntity before = game.clientPlayer();
        game.current().func_70097_a(DamageSource.field_76380_i, 1000f);
        game.tick(1);
        // A respawn gives the client a new player object, which must be sent the data again.
        assertNotSame(before, game.clientPlayer());
        assertEquals(3, PlayerResources.get(game.clientPlayer()).getLevel());
    }
}
