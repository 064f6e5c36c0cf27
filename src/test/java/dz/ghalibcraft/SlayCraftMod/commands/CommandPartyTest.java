/*
 * Drives /party among three players on one shared game, switching who runs commands with game.as.
 * It checks the replies, the server's PartyManager and the client's ClientPartyData. The tests
 * share the server, so each one ends by leaving its parties and declining leftover invites,
 * letting the next test start with nobody grouped.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.client.data.ClientPartyData;
import dz.ghalibcraft.SlayCraftMod.party.PartyManager;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /party between two players, bare /party and /party test; invites expire; a leave or kick that disbands tells the one left. */
class CommandPartyTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() { game = Launcher.start(false, dir, "Tanjiro", "Zenitsu", "Inosuke"); }

    /**
     * Reads the player's latest message and throws IndexOutOfBoundsException when the list is
     * empty.
     */
    private static String last(ServerPlayerEntity p) { return p.host$messages.get(p.host$messages.size() - 1); }

    @Test
    void partyCommandsBetweenTwoPlayers() {
        ServerPlayerEntity tanjiro = game.player("Tanjiro"), zenitsu = game.player("Zenitsu");
        game.as("Tanjiro");
        game.run("/party");
        // Bare /party is checked first, while Tanjiro is in no party.
        assertTrue(last(tanjiro).contains("You are not in a party!"), last(tanjiro));
        game.run("/party invite Zenitsu");
        game.as("Zenitsu");
        game.run("/party decline");
        // A declined invite is gone, so a second invite is needed before the accept.
        assertEquals("Party invite declined.", last(zenitsu));
        game.as("Tanjiro");
        game.run("/party invite Zenitsu");
        game.as("Zenitsu");
        game.run("/party accept");
        // After the accept, the client's party data holds two members.
        assertEquals(2, ClientPartyData.getMembers().size());
        game.as("Tanjiro");
        game.run("/party promote Zenitsu");
        // Promote moves leadership to Zenitsu, which both the client data and the "[Leader]" list
        // line must show.
        assertTrue(ClientPartyData.isLeader(zenitsu.func_110124_au()));
        game.as("Zenitsu");
        game.run("/party list");
        assertTrue(zenitsu.host$messages.contains("- Zenitsu [Leader]"), zenitsu.host$messages.toString());
        // Zenitsu, now leader, kicks the only other member; that disbands the party, so Zenitsu's
        // server party is null as well.
        game.run("/party kick Tanjiro");
        assertEquals("You were kicked from the party!", tanjiro.host$messages.get(tanjiro.host$messages.size() - 1));
        assertFalse(ClientPartyData.hasParty());
        assertTrue(last(zenitsu).contains("Tanjiro was kicked"), last(zenitsu));
        assertNull(PartyManager.INSTANCE.getPlayerParty(zenitsu.func_110124_au()));

        game.as("Tanjiro");
        // Adding Bot gives two members; clear brings the count back to one, and a normal leave
        // then ends the party.
        game.run("/party test add Bot");
        game.run("/party test leader");
        assertEquals(2, ClientPartyData.getMembers().size());
        game.run("/party test clear");
        assertEquals(1, ClientPartyData.getMembers().size());
        game.run("/party leave");
        assertFalse(ClientPartyData.hasParty());
    }

    /**
     * Inosuke leaving a two-member party must clear the client party data and tell Tanjiro who
     * left.
     */
    @Test
    void leaveFromAPairClearsTheOtherMembersParty() {
        game.as("Tanjiro");
        game.run("/party invite Inosuke");
        game.as("Inosuke");
        game.run("/party accept");
        assertTrue(ClientPartyData.hasParty());
        game.run("/party leave");
        assertFalse(ClientPartyData.hasParty());
        assertTrue(last(game.player("Tanjiro")).contains("Inosuke left the party."));
    }

    /**
     * After Zenitsu sends his own invite, his accept of Tanjiro's invite is refused as if none
     * were pending, and Tanjiro's party stays at one member.
     */
    @Test
    void anInviteIsNotAcceptedFromAnotherParty() {
        ServerPlayerEntity tanjiro = game.player("Tanjiro"), zenitsu = game.player("Zenitsu");
        game.as("Tanjiro");
        game.run("/party invite Zenitsu");
        game.as("Zenitsu");
        game.run("/party invite Inosuke");
        game.run("/party accept");
        assertTrue(last(zenitsu).contains("No pending party invite"), last(zenitsu));
        assertEquals(1, PartyManager.INSTANCE.getPlayerParty(tanjiro.func_110124_au()).getMemberCount());
        // These leaves and Inosuke's decline clear both parties and the pending invite, so the
        // next test starts from none.
        game.run("/party leave");
        game.as("Tanjiro");
        game.run("/party leave");
        game.as("Inosuke");
        game.run("/party decline");
    }

    /**
     * The invite's private timestamp is moved back 61 seconds by reflection, one second past the
     * sixty-second lifetime, so the accept finds no invite and Zenitsu joins no party.
     */
    @Test
    void inviteAcceptedAfterSixtySecondsIsRefused() throws Exception {
        game.as("Inosuke");
        game.run("/party invite Zenitsu");
        PartyManager.PartyInvite invite = PartyManager.INSTANCE.getPendingInvite(game.player("Zenitsu").func_110124_au());
        // Renaming the timestamp field in PartyManager.PartyInvite makes getDeclaredField throw
        // NoSuchFieldException here.
        Field created = PartyManager.PartyInvite.class.getDeclaredField("timestamp");
        created.setAccessible(true);
        created.setLong(invite, System.currentTimeMillis() - 61_000L);
        game.as("Zenitsu");
        game.run("/party accept");
        assertTrue(last(game.player("Zenitsu")).contains("No pending party invite"));
        assertNull(PartyManager.INSTANCE.getPlayerParty(game.player("Zenitsu").func_110124_au()));
        game.as("Inosuke");
        // Inosuke leaves so that no party is left for the other tests.
        game.run("/party leave");
    }
}
