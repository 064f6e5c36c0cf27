/*
 * Runs /breathing subcommands on one shared game. Each test sets its own starting technique, so
 * its checks do not depend on what an earlier test left. Results are read from PlayerResources on
 * the server or client and from the last chat line.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /breathing set|levelup|info|remove on the player's own technique. */
class CommandBreathingTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() { game = Launcher.start(false, dir, "Tanjiro"); }

    /**
     * It reads index size minus one, so it throws IndexOutOfBoundsException if the player has no
     * messages yet.
     */
    private static String last(ServerPlayerEntity p) { return p.host$messages.get(p.host$messages.size() - 1); }

    /**
     * Flame at 5 plus one levelup reaches 6, the level the second levelup refuses as the maximum
     * and info prints as "6 / 6".
     */
    @Test
    void setLevelUpInfoRemove() {
        ServerPlayerEntity p = game.current();
        game.run("/breathing set flame 5");
        game.run("/breathing levelup");
        assertEquals(BreathType.FLAME, PlayerResources.get(game.clientPlayer()).getBreathType());
        assertEquals(6, PlayerResources.get(game.clientPlayer()).getBreathLevel());
        game.run("/breathing levelup");
        assertTrue(last(p).contains("niveau maximum"), last(p));
        game.run("/breathing info");
        assertTrue(last(p).contains("Niveau: §f6 §7/ §f6"), last(p));
        game.run("/breathing remove");
        assertEquals(BreathType.NONE, PlayerResources.get(p).getBreathType());
    }

    /**
     * Both refused sets, an unknown type name and a level of 7, must leave the water level 2 set
     * just before untouched.
     */
    @Test
    void unknownTypeAndTooHighLevelAreRefused() {
        ServerPlayerEntity p = game.current();
        game.run("/breathing set water 2");
        game.run("/breathing set fire");
        assertTrue(last(p).contains("Type de respiration invalide"), last(p));
        game.run("/breathing set flame 7");
        assertTrue(last(p).contains("Niveau trop élevé"), last(p));
        assertEquals(BreathType.WATER, PlayerResources.get(p).getBreathType());
        assertEquals(2, PlayerResources.get(p).getBreathLevel());
    }

    @Test
    void setToALowerLevelClampsTheSelectedForm() {
        // The role is picked and its screen closed so that the wheel key below opens the wheel.
        game.run("click Slayer");
        game.run("close");
        game.run("/breathing set moon 6");
        game.run("key key.slaycraft.MODE_SELECTION");
        game.run("click Forme 6");
        // Lowering moon from 6 to 3 while form 6 is selected must pull the selected form down to 3
        // on both copies.
        game.run("/breathing set moon 3");
        assertEquals(3, PlayerResources.get(game.current()).getSelectedBreathForm());
        assertEquals(3, PlayerResources.get(game.clientPlayer()).getSelectedBreathForm());
    }
}
