package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.client.animation.ComboManager;
import dz.ghalibcraft.SlayCraftMod.client.animation.ComboManager.ComboStage;
import dz.ghalibcraft.SlayCraftMod.client.vfx.SlashVFXManager;
import host.Launcher;
import net.minecraft.client.settings.PointOfView;
import net.minecraft.entity.Entity;

/** Katana swings walk the combo (ComboManager), draw slashes and swing the model the player is drawn with. */
class KatanaComboTest {
    @Test
    void threeSwingsWalkTheComboAndStartTheModelSwing(@TempDir Path dir) throws InterruptedException {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("close"); // the role picker, which draws its own players
        game.client().field_71474_y.func_243229_a(PointOfView.THIRD_PERSON_BACK); // F5: the player's own body is drawn
        game.run("give slaycraftmod:katana2");
        // A dummy within reach is the target of all three swings.
        Entity dummy = game.summon(game.current().field_70170_p, "slaycraftmod:training_dummy", game.current().func_213303_ch().func_72441_c(2, 0, 0));
        String hit = "hit " + dummy.func_145782_y();

        game.run(hit);
        assertEquals(ComboStage.SLASH_RIGHT, ComboManager.getCurrentStage());
        assertEquals(1, ComboAnimationHandler.getPlayerModel().getComboStage());
        assertFalse(SlashVFXManager.getActiveEffects().isEmpty());
        // each next swing lands in the blend that follows the previous one's animation
        Thread.sleep(500);
        game.tick(13); // 13 frames play the model's first stage to its end and open its window
        game.run(hit);
        assertEquals(ComboStage.SLASH_LEFT, ComboManager.getCurrentStage());
        assertEquals(2, ComboAnimationHandler.getPlayerModel().getComboStage());
        // The combo is timed by the clock as well as by frames, hence the sleep before each swing.
        Thread.sleep(500);
        // After the second swing one frame is enough, unlike the 13 needed after the first.
        game.tick(1);
        game.run(hit);
        // The third swing ends the combo on the stab dash.
        assertEquals(ComboStage.STAB_DASH, ComboManager.getCurrentStage());
    }
}
