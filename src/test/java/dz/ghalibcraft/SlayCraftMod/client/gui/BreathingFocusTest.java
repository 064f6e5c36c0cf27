/*
 * Starts a one-player game and makes Tanjiro a water-breathing slayer holding a katana. It then
 * holds and releases the breathe-focus binding. Three values must move together: the client meter
 * from BreathingMeter, the server's PlayerResources stamina and the SlayCraftFocusing flag in
 * persistent data.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.animation.BreathingMeter;
import host.Launcher;
import net.minecraft.client.settings.KeyBinding;

/** Holding V with a katana focuses the breathing (BreathingMeterHUD, PacketFocusBreathing). */
class BreathingFocusTest {
    @Test
    void holdingFocusRefillsTheMeterAndTellsTheServer(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("click Slayer");
        game.run("close");
        game.run("/breathing set water");
        game.run("give slaycraftmod:katana2");
        game.run("use");
        // One use from a fresh meter leaves 85, so each later drop of 15 is one use.
        assertEquals(85, BreathingMeter.getStamina(), 0.01);

        KeyBinding focus = KeyBinding.host$byName("key.slaycraft.breathe_focus");
        focus.host$press();
        game.tick(5);
        assertTrue(game.current().getPersistentData().func_74767_n("SlayCraftFocusing"));
        // Five ticks of focus take the meter from 85 to 94, and the flag must be set while the key
        // is down.
        assertEquals(94, BreathingMeter.getStamina(), 0.01);
        assertTrue(game.client().host$frame().contains("— 集中 —"), game.client().host$frame().toString());
        focus.host$release();
        game.tick(1);
        assertFalse(game.current().getPersistentData().func_74767_n("SlayCraftFocusing"));

        // The server refills as the meter does, so a form after focusing is not refused.
        PlayerResources res = PlayerResources.get(game.current());
        assertEquals(94, res.getStamina(), 0.01);
        // 94 minus six uses of 15 gives the 4 checked next, so the 40-tick waits between uses must
        // not refill anything without focus.
        for (int i = 0; i < 6; i++) { game.tick(40); game.run("use"); }
        assertEquals(4, res.getStamina(), 0.01);
        focus.host$press();
        game.tick(60);
        focus.host$release();
        // Sixty ticks of focus from 4 must restore enough that this use ends at 85 on both sides,
        // the value seen after the first use.
        game.run("use");
        assertEquals(85, res.getStamina(), 0.01);
        assertEquals(85, BreathingMeter.getStamina(), 0.01);
    }
}
