/*
 * Summons a training dummy two blocks along z from the player and hits it once, comparing the XP
 * that PlayerResources reports before and after. It then right-clicks the dummy twice, first
 * plainly and then with sneaking switched on. The dummy must survive the plain interaction and be
 * gone after the sneaking one.
 */
package dz.ghalibcraft.SlayCraftMod.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import host.Launcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Hitting the training dummy gives XP; a sneaking right-click removes it, a plain one does not. */
class TrainingDummyTest {
    @Test
    void dummyGivesXpAndIsRemovedBySneakRightClick(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        Entity dummy = game.summon(p.field_70170_p, "slaycraftmod:training_dummy", p.func_213303_ch().func_72441_c(0, 0, 2));
        int xp = PlayerResources.get(p).getXP();
        game.run("hit " + dummy.func_145782_y());
        // XP is read before the hit, so the +50 is this one hit's gain whatever the player started
        // with.
        assertEquals(xp + 50, PlayerResources.get(p).getXP());
        assertTrue(p.host$messages.contains("[action bar] §a+ 50 XP d'entraînement"));

        game.run("interact " + dummy.func_145782_y());
        assertTrue(dummy.func_70089_S());
        // Sneaking stays on from here, and that alone separates the two interactions.
        game.run("sneak on");
        game.run("interact " + dummy.func_145782_y());
        assertFalse(dummy.func_70089_S());
    }
}
