/*
 * Sends PacketOpenRPDeathScreen to one player twice. The first has a count of 1: its screen shows
 * "[1/3]" and its respawn button moves the player. The second has a count of 3 and a time one
 * minute ahead: its quit button both disconnects the client and leaves the world.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketOpenRPDeathScreen;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.PacketDistributor;

/** Client side: the RP death screen sent by the server respawns the player at spawn, and on the final death quits the world. */
class RPDeathScreenTest {
    @Test
    void deathScreenRespawnsOrQuits(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        game.client().func_147108_a(null);
        // Moving the player away first means the later position check cannot pass merely because
        // the player never moved.
        p.func_70634_a(100, 70, 100);

        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> p), new PacketOpenRPDeathScreen(1, 0L));
        game.tick(1);
        assertInstanceOf(RPDeathScreen.class, game.client().field_71462_r);
        assertTrue(game.client().field_71462_r.host$texts().contains("[1/3]"));
        game.run("click Réapparaître");
        // The expected x is the spawn point's block coordinate plus 0.5, the middle of that block.
        assertEquals(p.func_71121_q().func_241135_u_().func_177958_n() + 0.5, game.current().func_226277_ct_());

        SlayCraftMod.NETWORK.send(PacketDistributor.PLAYER.with(() -> p), new PacketOpenRPDeathScreen(3, System.currentTimeMillis() + 60_000L));
        game.tick(1);
        game.run("click Quitter");
        assertTrue(game.client().host$disconnected && game.client().host$leftWorld);
    }
}
