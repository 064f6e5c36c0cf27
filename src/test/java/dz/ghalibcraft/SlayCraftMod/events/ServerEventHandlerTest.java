/*
 * Starts a dedicated server (the true flag) and captures Host.out. It kills the current player
 * three times with 1000 damage, checking after each death that the death count matches the loop
 * counter and that only the third death leaves a ban. It then moves the reveal start time back by
 * one hour and then by three, ticking after each to read the reveal state.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Host;
import host.Launcher;
import net.minecraft.util.DamageSource;

/** On a dedicated server each death counts and sends the RP death screen; the third bans and starts the reveal. */
class ServerEventHandlerTest {
    @Test
    void thirdDeathBansAndTheRevealProgresses(@TempDir Path dir) {
        Launcher game = Launcher.start(true, dir, "Tanjiro");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Host.out = new PrintStream(printed, true);
        for (int death = 1; death <= 3; death++) {
            game.current().func_70097_a(DamageSource.field_76380_i, 1000f);
            game.tick(1);
            // The current player is asked for again after the tick, since a death can hand back a
            // new entity; the resources must carry the count over to it.
            PlayerResources res = PlayerResources.get(game.current());
            assertEquals(death, res.getDeathCount());
            assertEquals(death == 3, res.isRPBanned());
        }
        // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one is how
        // often the packet line appears, once per death.
        assertEquals(3, printed.toString().split("\\[to Tanjiro\\] PacketOpenRPDeathScreen", -1).length - 1);

        PlayerResources res = PlayerResources.get(game.current());
        assertTrue(res.isRevealing());
        res.setRevealStartTime(System.currentTimeMillis() - 60 * 60 * 1000L); // an hour into the two
        game.tick(20);
        assertEquals(0.5f, res.getRevealProgress(), 0.01f);
        // Three hours is past the two-hour span, so the reveal must have ended by the next check.
        res.setRevealStartTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        game.tick(20);
        assertFalse(res.isRevealing());
    }
}
