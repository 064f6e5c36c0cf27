/*
 * Opens /admin as Tanjiro, picks a target from the player dropdown and presses the panel's
 * buttons. For each one it checks the server or client PlayerResources that button should change:
 * XP, skill reset, role, RP deaths with the reveal, a kick, and a refusal once the target has
 * logged out.
 */
package dz.ghalibcraft.SlayCraftMod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.AdminGUI;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** /admin opens the panel with the online players; its buttons act on the chosen one. */
class AdminCommandTest {
    @Test
    void panelActsOnTheChosenPlayer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity tanjiro = game.player("Tanjiro");
        PlayerResources server = PlayerResources.get(tanjiro);
        // Both copies are held because some buttons are checked on the server copy and others on
        // the client copy.
        PlayerResources client = PlayerResources.get(game.clientPlayer());
        game.run("/admin");
        assertTrue(game.client().field_71462_r instanceof AdminGUI);
        game.run("click ▼  Tanjiro");
        // The dropdown lists every online player, here both names.
        assertTrue(game.client().field_71462_r.host$texts().containsAll(java.util.List.of("Tanjiro", "Zenitsu")));
        game.run("click Tanjiro");

        game.run("type 250");
        game.run("click +XP");
        // 250 XP typed into the field ends at level 3 with 50 left over.
        assertEquals(3, server.getLevel());
        assertEquals(50, server.getXP());
        server.unlockSkillNode("water_1");
        // The node is unlocked on both copies so the reset has something to clear on the side that
        // is checked.
        client.unlockSkillNode("water_1");
        game.run("click Reset Skills");
        assertEquals(Collections.singleton("root"), client.getUnlockedSkillNodes());

        game.run("click Rôle");
        game.run("click Demon");
        assertEquals(PlayerClass.DEMON, server.getPlayerClass());
        game.run("click RP");
        game.run("click 2 morts");
        game.run("click Start Reveal");
        assertEquals(2, client.getDeathCount());
        // Choosing "2 morts" and pressing Start Reveal reaches the client as two deaths and an RP
        // ban.
        assertTrue(client.isRPBanned());

        game.run("/admin");
        game.run("click Modération");
        game.run("click ▼  Tanjiro");
        game.run("click Zenitsu");
        game.run("click Kick");
        assertTrue(game.player("Zenitsu").field_71135_a.host$isDisconnected());
        // Zenitsu is logged out while still chosen in the panel, so Open Selection finds no player
        // and the admin gets the offline message.
        game.logout("Zenitsu");
        game.run("click Open Selection");
        assertTrue(tanjiro.host$messages.contains("§cPlayer not found (offline?)."));
    }
}
