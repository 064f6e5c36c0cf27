/*
 * Starts and then completes a reveal with the /reveal command. Twenty ticks after each, it checks
 * an effect on the client player and whether rendering that player asks for any render type at
 * all.
 */
package dz.ghalibcraft.SlayCraftMod.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.matrix.MatrixStack;

import host.Launcher;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.potion.Effects;

/** Client side: while revealing, the client player is invisible and its reveal layer draws; once complete, neither. */
class PlayerRevealRendererTest {
    @Test
    void revealKeepsThePlayerHiddenAndDrawsTheLayerUntilComplete(@TempDir Path dir) {
        Launcher game = Launcher.start(false, dir, "Tanjiro");
        game.run("/reveal start");
        // Twenty ticks give the server's change time to reach the client player before it is
        // checked.
        game.tick(20);
        ClientPlayerEntity cp = game.clientPlayer();
        assertTrue(cp.func_70644_a(Effects.field_76441_p));
        assertFalse(drawnLayers(game, cp).isEmpty());

        game.run("/reveal complete");
        game.tick(20);
        assertFalse(cp.func_70644_a(Effects.field_76441_p));
        // An empty list means the render call requested no buffer, so after completion nothing
        // draws for this player.
        assertTrue(drawnLayers(game, cp).isEmpty());
    }

    /** Renders the player as the world would and returns the render types its layers asked for. */
    private static List<RenderType> drawnLayers(Launcher game, ClientPlayerEntity cp) {
        List<RenderType> asked = new ArrayList<>();
        IRenderTypeBuffer.Impl impl = new IRenderTypeBuffer.Impl();
        // Each render type the renderer asks for is recorded and then handed to a real
        // IRenderTypeBuffer.Impl, so drawing still gets a buffer while the test sees every
        // request.
        game.client().func_175598_ae().func_78713_a(cp).func_225623_a_(cp, 0f, 0f, new MatrixStack(),
                type -> { asked.add(type); return impl.getBuffer(type); }, 0xF000F0);
        return asked;
    }
}
