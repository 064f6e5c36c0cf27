package dz.ghalibcraft.SlayCraftMod.skilltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;

/** Key K opens the skill tree; unlocking a node spends its cost and raises the breath form; the tree pans. */
class SkillTreeUnlockTest {
    @Test
    void unlockSpendsPointsAndRaisesTheFormButNeedsPointsAndParent(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("click Slayer");
        game.run("click CONFIRMER");
        // One point is all breath_form_2 takes; the balance is expected to reach 0 afterwards.
        game.run("/skillpoints give Tanjiro 1");
        game.run("key key.slaycraft.skill_tree");
        game.run("click 式");
        game.run("click AMÉLIORER");
        PlayerResources server = PlayerResources.get(game.current());
        assertTrue(server.isSkillNodeUnlocked("breath_form_2"));
        assertEquals(0, server.getSkillPoints());
        assertEquals(2, server.getHighestBreathForm());
        // The client copy must show the unlock too, so the change has to reach the client.
        assertTrue(PlayerResources.get(game.clientPlayer()).isSkillNodeUnlocked("breath_form_2"));
        assertEquals(2, PlayerResources.get(game.clientPlayer()).getHighestBreathForm());

        // breath_form_3 costs 2: refused with no points; speed_2's parent speed_1 is still locked
        SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("breath_form_3"));
        // One tick lets the server handle the packet before the check.
        game.tick(1);
        assertFalse(server.isSkillNodeUnlocked("breath_form_3"));
        game.run("/skillpoints give Tanjiro 5");
        SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("speed_2"));
        game.tick(1);
        assertFalse(server.isSkillNodeUnlocked("speed_2"));
        // A refused unlock spends nothing, so the 5 points are still all there.
        assertEquals(5, server.getSkillPoints());

        // Forms 3 and 4 follow on screen; form 5 lies above the window until the tree is dragged.
        game.run("/skillpoints give Tanjiro 4");
        game.run("click 式 #2");
        game.run("click AMÉLIORER");
        game.run("click 式 #3");
        game.run("click AMÉLIORER");
        game.run("drag 900 300 600 400");
        game.run("click 式 #4");
        game.run("click AMÉLIORER");
        assertEquals(5, server.getHighestBreathForm());
    }
}
