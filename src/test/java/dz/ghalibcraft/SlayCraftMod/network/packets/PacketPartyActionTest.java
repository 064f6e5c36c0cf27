/*
 * Sends party packets from the client as Tanjiro and checks the chat replies on both server
 * players and the client's party data behind the overlay. Zenitsu accepts the invite through
 * /party accept. Leadership then passes to Zenitsu and Tanjiro leaves. Finally a decline with no
 * pending invite is refused with a message.
 */
package dz.ghalibcraft.SlayCraftMod.network.packets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.client.data.ClientPartyData;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The client's party messages (invite, promote, leave, decline) and the party overlay's data. */
class PacketPartyActionTest {
    @Test
    void partyMessagesFromTheClientAndTheOverlay(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity tanjiro = game.player("Tanjiro"), zenitsu = game.player("Zenitsu");
        UUID t = tanjiro.func_110124_au(), z = zenitsu.func_110124_au();

        send(game, new PacketPartyInvite(z));
        assertTrue(tanjiro.host$messages.contains("Party invite sent!"));
        assertTrue(zenitsu.host$messages.contains("Tanjiro invited you to their party! Type /party accept to join."));
        game.as("Zenitsu");
        game.run("/party accept");
        game.as("Tanjiro");
        assertEquals(Set.of(t, z), ClientPartyData.getMembers());
        assertTrue(ClientPartyData.isLeader(t));
        // The overlay lists the leader with a star and the second member as Unknown and too far
        // away; the whole frame is printed on failure.
        List<String> hud = game.client().host$frame();
        assertTrue(hud.containsAll(List.of("PARTY (2/4)", "★ Tanjiro", "Unknown", "[Too far away]")), hud.toString());

        send(game, new PacketPartyAction(PacketPartyAction.Action.PROMOTE, z));
        assertTrue(zenitsu.host$messages.contains("New party leader!"));
        assertTrue(ClientPartyData.isLeader(z));

        send(game, new PacketPartyAction(PacketPartyAction.Action.LEAVE));
        assertTrue(tanjiro.host$messages.contains("You left the party."));
        assertFalse(ClientPartyData.hasParty());

        // Tanjiro's invite was already answered and he has since left, so there is nothing to
        // decline.
        send(game, new PacketPartyAction(PacketPartyAction.Action.DECLINE));
        assertTrue(tanjiro.host$messages.contains("No pending invite!"));
    }

    /**
     * The server handles each packet on the next tick, so the asserts after a send see its effect.
     */
    private static void send(Launcher game, Object message) {
        SlayCraftMod.NETWORK.sendToServer(message);
        game.tick(1);
    }
}
