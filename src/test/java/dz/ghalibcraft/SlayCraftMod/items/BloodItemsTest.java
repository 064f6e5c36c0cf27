/*
 * Walks one player from Slayer to demon through two drinkable items. A blood bottle has no effect
 * on a Slayer. Muzan's blood, used and held for 32 ticks, switches the class, sets blood to 20,
 * empties the hand, clears the breathing style and opens the demon-type picker. After the admin
 * screen sets blood to 10, a second bottle raises the client's blood reading to 15.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.breathing.BreathType;
import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;
import dz.ghalibcraft.SlayCraftMod.client.gui.DemonBloodHUD;
import dz.ghalibcraft.SlayCraftMod.client.gui.DemonTypeSelectionScreen;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;

/** Muzan's blood turns a slayer into a demon with 20 blood (style dropped, blood-art picker open); a blood bottle gives a demon 5. */
class BloodItemsTest {
    @Test
    void drinkingMuzanBloodThenABloodBottle(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        game.run("/slayeradmin race slayer Tanjiro");
        game.run("close");
        game.run("/breathing set water");

        game.run("give slaycraftmod:blood_bottle");
        game.run("use");
        game.tick(32);
        assertTrue(p.host$messages.contains("§7Ce sang n'a aucun effet sur vous."));

        game.run("give slaycraftmod:muzan_blood");
        game.run("use");
        // 31 ticks is one short of the drink time, so the class must not have changed yet; the
        // following single tick completes the drink.
        game.tick(31);
        assertEquals(PlayerClass.SLAYER, PlayerResources.get(p).getPlayerClass(), "still drinking");
        game.tick(1);
        // Read from the client player, so this also shows that the class change reached the
        // client.
        assertEquals(PlayerClass.DEMON, PlayerResources.get(game.clientPlayer()).getPlayerClass());
        assertEquals(20, PlayerResources.get(p).getBloodLevel());
        assertTrue(p.func_184614_ca().func_190926_b(), "the flask is drunk");
        assertEquals(BreathType.NONE, PlayerResources.get(p).getBreathType());
        assertTrue(game.client().field_71462_r instanceof DemonTypeSelectionScreen);

        game.run("/admin");
        game.run("type 10");
        game.run("click =Sang");
        game.run("close");
        game.run("give slaycraftmod:blood_bottle");
        game.run("use");
        game.tick(32);
        // The 10 set through the admin screen plus the bottle's 5 gives 15, read from the HUD's
        // client-side value.
        assertEquals(15, DemonBloodHUD.getClientBloodLevel());
    }
}
