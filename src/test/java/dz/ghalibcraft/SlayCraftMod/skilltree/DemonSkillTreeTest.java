/*
 * Boots one game shared by both tests, makes Tanjiro a demon with 40 skill points, and unlocks
 * demon-tree nodes through packets. One test checks that the third transform node adds damage and
 * max-health modifiers under fixed UUIDs after the handler's next pass. The other test unlocks the
 * six blood-art nodes and fires Forme Muzan from the skill wheel. Because the game is shared,
 * points spent in one test are gone in the other.
 */
package dz.ghalibcraft.SlayCraftMod.skilltree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The node ids the demon handlers read are nodes of the Demon tree. */
class DemonSkillTreeTest {
    @TempDir static Path dir;
    static Launcher game;

    @BeforeAll
    static void boot() {
        game = Launcher.start(false, dir, "Tanjiro");
        game.run("/slayeradmin race demon Tanjiro");
        game.run("click Chair Régénératrice");
        game.run("click Chair Régénératrice");
        game.run("/skillpoints set Tanjiro 40");
    }

    /**
     * All ids are sent before a single tick, so each parent must be handled before its child in
     * sent order.
     */
    private static void unlock(String... ids) {
        for (String id : ids) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock(id));
        game.tick(1);
    }

    @Test
    void transform3RaisesDamageAndMaxHealthOnTheNextPass() {
        ServerPlayerEntity p = game.current();
        unlock("transform_1", "transform_2", "transform_3");
        assertTrue(PlayerResources.get(game.clientPlayer()).isSkillNodeUnlocked("transform_3"));
        // Forty ticks give the handler time to run its next pass, because the modifiers are not
        // applied at the moment of unlocking.
        game.tick(40);
        AttributeModifier dmg = p.func_110148_a(Attributes.field_233823_f_)
                .func_111127_a(UUID.fromString("a1000002-0000-0000-0000-000000000002"));
        AttributeModifier hp = p.func_110148_a(Attributes.field_233818_a_)
                .func_111127_a(UUID.fromString("a1000003-0000-0000-0000-000000000003"));
        assertNotNull(dmg);
        // The modifiers are found by their fixed UUIDs, and their amounts must be exactly 0.15 and
        // 0.10.
        assertEquals(0.15, dmg.func_111164_d(), 1e-9);
        assertNotNull(hp);
        assertEquals(0.10, hp.func_111164_d(), 1e-9);
    }

    @Test
    void theSixthBloodArtUnlocksAndFires() {
        ServerPlayerEntity p = game.current();
        unlock("blood_art_1", "blood_art_2", "blood_art_3", "blood_art_4", "blood_art_5", "blood_art_6");
        assertTrue(PlayerResources.get(p).isSkillNodeUnlocked("blood_art_6"));
        game.run("key key.slaycraft.skill_activate");
        game.run("click Forme Muzan");
        game.run("use");
        assertTrue(p.host$messages.contains("[action bar] §4§l» FORME MUZAN — 20 secondes d'éveil !"), p.host$messages.toString());
    }
}
