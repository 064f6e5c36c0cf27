/*
 * Boots one game shared by all tests, so each test uses its own player to keep states apart. It
 * checks PlayerResources through admin commands: XP turning into levels, skill points and
 * Tanjiro's Smell, that unlock being announced once after a death, and data surviving logout,
 * login and respawn.
 */
package dz.ghalibcraft.SlayCraftMod.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.utils.SkillManager;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;

/** Every player has its data, XP turns into levels and skill points, and the data is kept. */
class PlayerResourcesTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() { game = Launcher.start(false, dir, "Tanjiro", "Zenitsu"); }

    @Test
    void xpGivesLevelsSkillPointsAndTanjirosSmell() {
        ServerPlayerEntity p = game.player("Zenitsu");
        PlayerResources res = PlayerResources.get(p);
        // 250 XP from level 1 ends at level 3 with 50 left, so each of these levels costs 100 XP;
        // neither level 2 nor 3 gives a skill point.
        game.run("/slayeradmin xpgive 250 Zenitsu");
        assertEquals(3, res.getLevel());
        assertEquals(50, res.getXP());
        assertTrue(p.host$messages.contains("§aVous avez atteint le niveau 2 ! Points de compétence : 0"));
        assertTrue(p.host$messages.contains("§aVous avez atteint le niveau 3 ! Points de compétence : 0"));

        game.run("/slayeradmin xpgive 50 Zenitsu");
        assertEquals(4, res.getLevel());
        // The extra 50 XP completes level 4, the first one to give a skill point.
        assertEquals(1, res.getSkillPoints());
        assertFalse(res.getSkills().contains(SkillManager.getTanjiroSmell()));

        game.run("/slayeradmin xpgive 200 Zenitsu");
        assertEquals(6, res.getLevel());
        // 200 more XP reaches level 6, which unlocks the smell.
        assertTrue(res.getSkills().contains(SkillManager.getTanjiroSmell()));
        assertTrue(p.host$messages.contains("You have unlocked Tanjiro's Smell!"));
    }

    @Test
    void tanjirosSmellIsAnnouncedOnceOnTheServer() {
        ServerPlayerEntity p = game.player("Tanjiro");
        game.run("/slayeradmin levelgive 6 Tanjiro");
        // A 1000-point hit kills the player, and one tick lets the death and respawn run.
        p.func_70097_a(DamageSource.field_76380_i, 1000f);
        game.tick(1);
        // Messages of the old server player, the respawned one and the client player are merged. A
        // repeat on any of them then counts above one.
        List<String> seen = new ArrayList<>(p.host$messages);
        seen.addAll(game.player("Tanjiro").host$messages);
        seen.addAll(game.clientPlayer().host$messages);
        assertEquals(1, seen.stream().filter("You have unlocked Tanjiro's Smell!"::equals).count(), seen.toString());
    }

    @Test
    void dataSurvivesSaveLoadAndRespawn() {
        game.login("Giyu");
        game.run("/slayeradmin xpgive 250 Giyu");
        game.logout("Giyu");
        ServerPlayerEntity back = game.login("Giyu");
        assertNotSame(game.player("Zenitsu"), back);
        // Level 3 after logging back in shows the data was saved on logout and read on login.
        assertEquals(3, PlayerResources.get(back).getLevel());
        assertFalse(PlayerResources.get(back).isFirstTime(), "no role picker again");

        // Dying creates a fresh player entity, which must receive the level and the 50 leftover
        // XP.
        back.func_70097_a(DamageSource.field_76380_i, 1000f);
        game.tick(1);
        ServerPlayerEntity respawned = game.player("Giyu");
        assertNotSame(back, respawned);
        assertEquals(3, PlayerResources.get(respawned).getLevel());
        assertEquals(50, PlayerResources.get(respawned).getXP());
    }
}
