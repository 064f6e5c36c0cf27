package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

/** A player's class glyph follows the name in the tab list and leads the chat line; without a class, plain name and vanilla chat. */
class TabListHandlerTest {
    @Test
    void classGlyphInTabListAndChat(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        assertEquals("Zenitsu", game.player("Zenitsu").func_175396_E().getString());

        game.run("/slayeradmin race slayer Tanjiro");
        assertEquals("Tanjiro\ue000", game.player("Tanjiro").func_175396_E().getString());
        // Text without a slash goes out as chat from the current player, Tanjiro.
        game.run("bonjour");
        assertTrue(game.player("Zenitsu").host$messages.contains("\ue000 Tanjiro : bonjour"));

        game.as("Zenitsu");
        game.run("salut");
        // Zenitsu has no class, so his line keeps the vanilla "<name> message" form.
        assertTrue(game.player("Tanjiro").host$messages.contains("<Zenitsu> salut"));
    }
}
