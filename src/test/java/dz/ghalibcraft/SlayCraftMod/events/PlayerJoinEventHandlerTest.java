/*
 * Starts a game with two named players and follows the login events. The first login shows the
 * role picker and has already cleared the first-time flag. After the two players form a party, one
 * logging out and in again gives the other an offline and an online message. Host output is
 * captured during the second login to see the quest packet sent for a nearby quest giver.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.gui.SelectionScreen;
import host.Host;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The first login opens the role picker; party members hear of each other's logins. */
class PlayerJoinEventHandlerTest {
    @Test
    void firstLoginOpensRolePickerAndPartyHearsLogins(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        assertTrue(game.client().field_71462_r instanceof SelectionScreen);
        // The flag is already false while the picker is still open.
        assertFalse(PlayerResources.get(game.player("Tanjiro")).isFirstTime());

        // The invite is sent as the current player, then the second player accepts it.
        game.run("/party invite Zenitsu");
        game.as("Zenitsu");
        game.run("/party accept");
        ServerPlayerEntity tanjiro = game.player("Tanjiro");
        game.logout("Zenitsu");
        assertTrue(tanjiro.host$messages.stream().anyMatch(m -> m.contains("Zenitsu went offline.")));
        // The quest giver is spawned near the first player, where the second one will log in.
        game.command(tanjiro, "spawnquestgiver akaza");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Host.out is swapped for a buffer to capture what is sent during the login.
        Host.out = new PrintStream(printed, true);
        try {
            game.login("Zenitsu");
        } finally {
            // Restored in finally, so a failed login does not leave later tests printing into the
            // buffer.
            Host.out = System.out;
        }
        assertTrue(tanjiro.host$messages.stream().anyMatch(m -> m.contains("Zenitsu is now online!")));
        assertTrue(printed.toString().contains("[to Zenitsu] PacketSyncNPCQuest"), printed::toString); // the NPC near the login
    }
}
