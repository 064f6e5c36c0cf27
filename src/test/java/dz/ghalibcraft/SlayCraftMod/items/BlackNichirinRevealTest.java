/*
 * Checks that the black nichirin blade turns into one of the coloured nichirin katanas once its
 * holder becomes a Slayer. The blade is given after the Blacksmith click and a tick lets the held
 * stack settle. The race change and one more tick then trigger the swap, which tags the stack with
 * a colour and ends with an action-bar message.
 */
package dz.ghalibcraft.SlayCraftMod.items;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dz.ghalibcraft.SlayCraftMod.registry.ItemRegistry;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;

/** A Slayer holding the black nichirin (katana1) gets a coloured katana; others keep it black. */
class BlackNichirinRevealTest {
    @Test
    void slayerHoldingKatana1GetsAColouredBlade(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        ServerPlayerEntity p = game.current();
        game.run("click Blacksmith");
        game.run("give slaycraftmod:katana1");
        game.tick(1);
        // Before the race change the held item is still the black blade, so the swap depends on
        // being a Slayer and not merely on holding it.
        assertSame(ItemRegistry.BLACK_NICHIRIN.get(), p.func_184614_ca().func_77973_b());

        game.run("/slayeradmin race slayer Tanjiro");
        game.tick(1);
        ItemStack blade = p.func_184614_ca();
        // Any of the coloured katanas passes; on failure the stack itself is printed.
        assertTrue(Arrays.stream(ItemRegistry.NICHIRIN_KATANAS).anyMatch(k -> k.get() == blade.func_77973_b()), blade.toString());
        assertTrue(blade.func_77978_p().func_74764_b("nichirin_color"));
        assertTrue(p.host$messages.get(p.host$messages.size() - 1).startsWith("[action bar] §6Votre lame a pris une teinte §l"), p.host$messages.toString());
    }
}
