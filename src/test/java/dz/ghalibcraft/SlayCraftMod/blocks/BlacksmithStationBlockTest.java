/*
 * Runs a whole game through the test Launcher with two players. The first player picks Blacksmith,
 * places a station, opens its screen, and sees an overlapping second placement refused. The second
 * player lacks the role, so their right-click is refused, and they then break the station from one
 * of its parts.
 */
package dz.ghalibcraft.SlayCraftMod.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.client.gui.BlacksmithStationScreen;
import dz.ghalibcraft.SlayCraftMod.registry.BlockRegistry;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** The 3x2 station is placed whole, opens for a blacksmith only, and breaks whole. */
class BlacksmithStationBlockTest {
    /**
     * Counts station blocks in a 5x5 square at y 64 around the origin. This holds the whole
     * footprint of the station placed at 0 64 0.
     */
    private static int parts(World world) {
        int n = 0;
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                if (world.func_180495_p(new BlockPos(x, 64, z)).func_177230_c() == BlockRegistry.BLACKSMITH_STATION.get()) n++;
        return n;
    }

    @Test
    void placeOpenAndBreakTheStation(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity smith = game.current();
        World world = smith.field_70170_p;
        game.run("click Blacksmith");

        game.run("place slaycraftmod:blacksmith_station 0 64 0");
        // Six blocks means every part of the 3x2 station was placed.
        assertEquals(6, parts(world));
        game.run("rightclick 0 64 0");
        assertTrue(game.client().field_71462_r instanceof BlacksmithStationScreen);
        game.run("close");
        // Facing north it stands on x -1..1, z -1..0: a second one whose left side would be on it is refused.
        game.run("place slaycraftmod:blacksmith_station 2 64 0");
        assertEquals(6, parts(world));

        game.run("as Zenitsu");
        game.run("rightclick 1 64 -1");
        assertTrue(game.current().host$messages.contains("aux Forgerons."));
        game.run("break 1 64 -1");
        // Breaking one part at a corner removes all six.
        assertEquals(0, parts(world));
    }
}
