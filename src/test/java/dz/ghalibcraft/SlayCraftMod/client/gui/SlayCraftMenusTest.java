/*
 * Boots one game for both tests and drives the mod's pause, options and main menus by clicking
 * their labels, checking which screen is open after each click. The game, its client and the temp
 * folder are static and shared, so whatever screen and world one test leaves behind is where the
 * next one starts.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;

/** The game's menus are swapped for the mod's, and their items lead where they say. */
class SlayCraftMenusTest {
    @TempDir
    static Path dir;
    static Launcher game;
    static Minecraft mc;

    @BeforeAll
    static void boot() {
        game = Launcher.start(false, dir, "Tanjiro");
        mc = game.client();
        mc.func_147108_a(null); // the role picker is left for later
    }

    /** Clicks a menu item and lets its fade-out finish. */
    private static Screen go(String label) {
        game.run("click " + label);
        game.tick(10);
        // Returning the open screen lets callers assert its type or identity in one line.
        return mc.field_71462_r;
    }

    @Test
    void pauseOptionsAndQuitLeadWhereTheySay() {
        // With no screen open, closing brings up the pause menu that starts this path.
        game.run("close");
        Screen pause = mc.field_71462_r;
        assertInstanceOf(SlayCraftPauseMenuScreen.class, pause);
        Screen options = go("OPTIONS");
        assertInstanceOf(SlayCraftOptionsScreen.class, options);
        Class<?>[] pages = { SlayCraftVideoSettingsScreen.class, SlayCraftSoundSettingsScreen.class,
                SlayCraftControlsScreen.class, SlayCraftAccessibilityScreen.class, SlayCraftLanguageScreen.class };
        String[] labels = { "VIDÉO", "SON", "CONTRÔLES", "ACCESSIBILITÉ", "LANGUE" };
        for (int i = 0; i < pages.length; i++) {
            assertInstanceOf(pages[i], go(labels[i]), labels[i]);
            game.run("click Done");
            // Done must return to the same options screen object the test holds, not a new one.
            assertEquals(options, mc.field_71462_r);
        }
        // RETOUR likewise returns the pause screen object captured before OPTIONS was opened.
        assertEquals(pause, go("RETOUR"));
        go("REPRENDRE");
        assertNull(mc.field_71462_r);

        game.run("close");
        assertInstanceOf(SlayCraftMainMenuScreen.class, go("QUITTER LA PARTIE"));
        assertNull(mc.field_71441_e);
        // There is no world from here on, so the remaining items are the main menu's.
        assertInstanceOf(SlayCraftOptionsScreen.class, go("OPTIONS"));
        assertInstanceOf(SlayCraftMainMenuScreen.class, go("RETOUR"));
        go("QUITTER");
        assertTrue(mc.host$shutdown);
    }

    @Test
    void playJoinsTheConfiguredServer() {
        // The address in this system property must reach the ConnectingScreen unchanged when JOUER
        // is clicked, and the property stays set for the rest of the JVM.
        System.setProperty("slaycraft.server", "127.0.0.1:25565");
        // Opening a plain MainMenuScreen makes this test independent of where the other test left
        // the client.
        mc.func_147108_a(new MainMenuScreen());
        game.run("click JOUER");
        assertEquals("127.0.0.1:25565", ((ConnectingScreen) mc.field_71462_r).host$address);
    }
}
