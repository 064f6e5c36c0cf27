/*
 * Sets up one slayer and one demon, then moves world time to evening on day 8 and then on day 7,
 * ticking 100 times after each. Each time it compares the demon's effects and both players'
 * messages. The second part unlocks transform_1 to transform_3, then posts a render Pre event and
 * a Post event for the client player on one MatrixStack and checks the scale it holds after each.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.SlayCraftMod;
import dz.ghalibcraft.SlayCraftMod.network.packets.PacketSkillTreeUnlock;
import host.Launcher;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.Effects;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/** Every 7th day the eclipse is told to all and buffs demons; a transformed demon looks bestial. */
class LunarEclipseTest {
    @Test
    void eclipseDayBuffsDemonsAndTheTransformShowsOnTheModel(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro", "Zenitsu");
        ServerPlayerEntity demon = game.current(), slayer = game.player("Zenitsu");
        game.run("/slayeradmin race slayer Zenitsu");
        game.run("/slayeradmin race demon Tanjiro");
        game.run("click Art du Néant");

        // Time is days times 24000 plus 14000; 8 * 24000 + 14000 = 206000 falls on day 8, and 8 is
        // not a multiple of 7, so no buff is expected.
        demon.field_70170_p.func_241114_a_(8 * 24000 + 14000); // day 8: no eclipse
        game.tick(100);
        assertNull(demon.func_70660_b(Effects.field_76429_m));

        // 7 * 24000 + 14000 = 182000 falls on day 7, an eclipse day.
        demon.field_70170_p.func_241114_a_(7 * 24000 + 14000);
        game.tick(100);
        // Amplifier 1 is level II of field_76420_g.
        assertEquals(1, demon.func_70660_b(Effects.field_76420_g).func_76458_c());
        assertTrue(demon.func_70660_b(Effects.field_76429_m) != null);
        assertTrue(demon.host$messages.stream().anyMatch(m -> m.contains("La lune nourrit votre pouvoir démoniaque !")));
        assertTrue(slayer.host$messages.stream().anyMatch(m -> m.contains("Les démons sont plus puissants cette nuit.")));
        // The slayer gets the warning but no buff.
        assertNull(slayer.func_70660_b(Effects.field_76420_g));

        // Transformation III: the model is drawn 4 % wider, then the stack is restored.
        game.run("/skillpoints set Tanjiro 6");
        for (int i = 1; i <= 3; i++) SlayCraftMod.NETWORK.sendToServer(new PacketSkillTreeUnlock("transform_" + i));
        game.tick(1);
        MatrixStack ms = new MatrixStack();
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(game.clientPlayer(), null, 0f, ms, null, 0));
        assertEquals(1.04, ms.host$apply(0, 0)[2], 1e-6);
        // After Post the value must be back at 1.0, so Post must undo exactly what Pre pushed onto
        // the stack.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(game.clientPlayer(), null, 0f, ms, null, 0));
        assertEquals(1.0, ms.host$apply(0, 0)[2], 1e-6);
    }
}
