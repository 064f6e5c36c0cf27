/*
 * Gives the second player two deaths and a ban that expires an hour from now, all through
 * PlayerResources. The first player then runs /smcunban on him, and the test checks that the ban
 * flag and the death count are both cleared and that both players get a message. A second run on a
 * name with no player must end with the refusal text.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /smcunban <p> lifts the RP ban and clears the deaths; an unknown player is refused. */
class CommandUnbanTest {
    @Test
    void unbanClearsBanAndDeaths(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity op = game.current(), zenitsu = game.player("Zenitsu");
        PlayerResources res = PlayerResources.get(zenitsu);
        res.incrementDeathCount();
        res.incrementDeathCount();
        // 3_600_000 ms puts expiry one hour ahead, so isRPBanned is true until the command clears
        // it.
        res.setBanExpirationTime(System.currentTimeMillis() + 3_600_000L);
        assertTrue(res.isRPBanned());
        game.run("/smcunban Zenitsu");
        assertFalse(res.isRPBanned());
        assertEquals(0, res.getDeathCount());
        // Only the newest message is read, so the unban notice must be the last one the target
        // received.
        assertEquals("§aYou have been unbanned. You can play again!", zenitsu.host$messages.get(zenitsu.host$messages.size() - 1));
        assertTrue(op.host$messages.contains("§aZenitsu has been unbanned and death count reset."));

        game.run("/smcunban Nezuko");
        assertEquals("No player was found", op.host$messages.get(op.host$messages.size() - 1));
    }
}
