/*
 * Makes two players slayers, sends one to 100, 64, 100, then makes the first a demon and presses
 * the aura key twice. The first press is at his starting level and should be refused; the second
 * comes after levelgive 35. Host.out is swapped for a buffer around the second press, so the
 * printed packet log shows which players received PacketForceShake. Last, the demon is made a
 * slayer and sent a shake packet directly, and StressHandler's static fields show how the client
 * handled it.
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

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketForceShake;
import host.Host;
import host.Launcher;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

/** Key G (a demon of Lune Inférieure III or more) shakes the slayers within 30 blocks. */
class DemonAuraTest {
    @Test
    void theAuraShakesNearbySlayersOnly(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Muzan", "Zenitsu", "Inosuke");
        ClientPlayerEntity client = game.clientPlayer();
        game.run("/slayeradmin race slayer Zenitsu");
        game.run("/slayeradmin race slayer Inosuke");
        // Far enough from the others that the checks below expect him to be outside the aura.
        game.player("Inosuke").func_70634_a(100, 64, 100);
        game.run("/slayeradmin race demon Muzan");
        game.run("click Art du Néant");

        game.run("key key.slaycraft.demon_aura"); // level 1: refused on the client
        assertTrue(client.host$messages.contains("[action bar] §cLune Inférieure III requis pour projeter votre aura."));

        game.run("/slayeradmin levelgive 35 Muzan");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Host.out = new PrintStream(printed, true);
        try {
            game.run("key key.slaycraft.demon_aura");
        } finally {
            // Restored in finally so that a failing key press cannot leave later output going into
            // the buffer.
            Host.out = System.out;
        }
        assertTrue(printed.toString().contains("[to Zenitsu] PacketForceShake"), printed.toString());
        assertFalse(printed.toString().contains("[to Inosuke]"), printed.toString());
        assertTrue(client.host$messages.contains("[action bar] §4Votre présence se fait sentir..."));

        // This JVM runs one client, the demon's: the shake a slayer's client gets is shown on it.
        game.run("/slayeradmin race slayer Muzan");
        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(game::current), new PacketForceShake(0.45f, false));
        // Run before the checks so that the packet sent above has been handled.
        Host.drain();
        // The 0.45 intensity must be stored as the stress level and map to the LOWER_MOON tier.
        assertEquals(0.45f, StressHandler.stressLevel, 0.01f);
        assertEquals(StressHandler.ThreatTier.LOWER_MOON, StressHandler.currentThreat);
    }
}
