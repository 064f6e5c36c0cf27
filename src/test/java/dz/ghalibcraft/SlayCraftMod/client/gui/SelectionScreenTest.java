/*
 * Drives the role picker through one shared game, booted once, logging fresh players in as the
 * client one after another so that each starts from a first login. Clicks by button label walk the
 * slayer, blacksmith and demon branches. Each branch then checks the player's stored class,
 * breathing or demon type, and which screen is left open. The demon branch plays a cutscene timed
 * by wall clock, so the tests move its start back by reflection instead of waiting.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.breathing.DemonType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import host.Launcher;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;

/** The role picker from a first login, its three branches, and PacketOpenRaceMenu reopening a picker. */
class SelectionScreenTest {
    /**
     * Static, because the single game from boot keeps its files here for every test in the class.
     */
    @TempDir static Path dir;
    static Launcher game;

    /**
     * Runs once for the class, so players from one test stay known to the server in the next, and
     * each test needs new names.
     */
    @BeforeAll
    static void boot() { game = Launcher.start(false, dir); }

    /** Logs the client's player out and a new player in as the client, on their first login. */
    private static PlayerResources firstLogin(String name) {
        // Only a player already shown in the client is logged out, so the first call of the class
        // skips this.
        if (game.clientPlayer() != null) game.logout(game.clientPlayer().func_146103_bH().getName());
        game.server.func_184103_al().host$op(name);
        game.as(name);
        // The picker must be open right after the login, or the clicks that follow would land on
        // nothing.
        assertTrue(screen() instanceof SelectionScreen);
        // The resources are taken before any click so that the caller can read the class and type
        // chosen afterwards.
        return PlayerResources.get(game.current());
    }

    private static Screen screen() { return game.client().field_71462_r; }

    /**
     * Ten seconds back lies past the end of the cutscene, so the next frame finishes it.
     */
    private static void endCutscene() throws Exception { cutsceneAt(10); }

    /** The cutscene runs on wall-clock time: moves its start the given seconds back and draws the next frame. */
    private static void cutsceneAt(long seconds) throws Exception {
        Field start = DemonSelectionCutscene.class.getDeclaredField("start");
        start.setAccessible(true);
        // For 7 seconds, the start is set to nanoTime minus 7_000_000_000, so the screen reads 7 s
        // as elapsed. The field is set on the open screen, so the cutscene must be showing.
        start.setLong(screen(), System.nanoTime() - seconds * 1_000_000_000L);
        game.tick(1);
    }

    @Test
    void rolePickerBranchesFromFirstLogin() throws Exception {
        PlayerResources slayer = firstLogin("Tanjiro");
        game.run("click Slayer");
        game.run("click Respiration de la Flamme");
        game.run("click CONFIRMER");
        assertNull(screen());
        assertEquals(PlayerClass.SLAYER, slayer.getPlayerClass());
        assertEquals(BreathType.FLAME, slayer.getBreathType());
        // After the slayer choice, the race command opens the breathing picker again on the
        // client.
        game.run("/slayeradmin race slayer Tanjiro");
        assertTrue(screen() instanceof BreathingSelectionScreen);

        PlayerResources smith = firstLogin("Haganezuka");
        game.run("click Blacksmith");
        // The blacksmith branch has no second step: one click closes the picker.
        assertNull(screen());
        assertEquals(PlayerClass.BLACKSMITH, smith.getPlayerClass());

        PlayerResources demon = firstLogin("Nezuko");
        game.run("click Demon");
        assertTrue(screen() instanceof DemonSelectionCutscene);
        // The model is read right after the frame drawn at 7 s, before anything redraws it.
        cutsceneAt(7); // Muzan's arm, swung down, is drawn at 30° and not in the renderer's pose
        PlayerModel<?> muzan = ((PlayerRenderer) game.client().func_175598_ae().func_78713_a(game.clientPlayer())).func_217764_d();
        assertEquals(Math.toRadians(30), muzan.field_178723_h.field_78795_f, 0.001);
        endCutscene();
        assertEquals(PlayerClass.DEMON, demon.getPlayerClass());
        assertTrue(screen() instanceof DemonTypeSelectionScreen);
        // The same label is clicked twice before the type and the closed screen are checked.
        game.run("click Sang Explosif");
        game.run("click Sang Explosif");
        assertEquals(DemonType.BLOOD, demon.getDemonType());
        assertNull(screen());
    }

    @Test
    void escapeDuringTheCutsceneStillMakesADemon() throws Exception {
        PlayerResources res = firstLogin("Rui");
        game.run("click Demon");
        // Closing does not dismiss the cutscene, and its end still applies the demon class.
        game.run("close");
        assertTrue(screen() instanceof DemonSelectionCutscene);
        endCutscene();
        assertEquals(PlayerClass.DEMON, res.getPlayerClass());
        assertTrue(screen() instanceof DemonTypeSelectionScreen);
    }
}
