/*
 * Draws each listed player's name and a number from PlayerManager as two floating text lines above
 * that player. renderPlayerList walks the client's player list and resolves each entry to a loaded
 * player entity by UUID. renderPlayerInfo then skips unloaded players, places the text relative to
 * the viewing entity and turns it to face the camera.
 */
package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.client.PlayerManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.entity.player.PlayerEntity;

public class PlayerInfoRenderer {
    private final Minecraft mc = Minecraft.func_71410_x();

    public void renderPlayerList(MatrixStack matrixStack) {
        ClientPlayNetHandler netHandler = mc.func_147114_u();
        if (netHandler != null) {
            for (NetworkPlayerInfo playerInfo : netHandler.func_175106_d()) {
                String username = playerInfo.func_178845_a().getName();
                int customId = PlayerManager.getIDFromPlayerUsername(username);
                PlayerEntity player = mc.field_71441_e.func_217371_b(playerInfo.func_178845_a().getId());
                renderPlayerInfo(player, customId, matrixStack);
            }
        }
    }

    private void renderPlayerInfo(PlayerEntity player, int customId, MatrixStack matrixStack) {
        if (player != null) {
            // This push is matched by the pop after the text, so the translate, rotate and scale
            // stay local to one label.
            matrixStack.func_227860_a_();
            double x = player.func_226277_ct_();
            double y = player.func_226278_cu_() + player.func_213302_cg();
            double z = player.func_226281_cx_();

            boolean isThirdPerson = !mc.field_71474_y.func_243230_g().func_243192_a();

            if (isThirdPerson) {
                // The offset is taken from the viewing entity. For example, a player 1.8 tall at y
                // 64, seen in third person by a viewer at y 64, gets a label 3.8 above the viewer.
                matrixStack.func_227861_a_(x - mc.func_175606_aa().func_226277_ct_(), y - mc.func_175606_aa().func_226278_cu_() + 2.0, z - mc.func_175606_aa().func_226281_cx_());
            } else {
                matrixStack.func_227861_a_(x - mc.func_175606_aa().func_226277_ct_(), y - mc.func_175606_aa().func_226278_cu_() + 1.5, z - mc.func_175606_aa().func_226281_cx_()); // Adjust for first person
            }

            matrixStack.func_227863_a_(mc.func_175598_ae().func_229098_b_());
            // A scale of 0.025 makes one text unit a fortieth of a block. Negating x and y keeps
            // the glyphs upright and unmirrored after the camera rotation, and places the line at
            // y 10 a quarter block below the first.
            matrixStack.func_227862_a_(-0.025F, -0.025F, 0.025F);

            mc.field_71466_p.func_238405_a_(matrixStack, "Username: " + player.func_200200_C_().getString(), 0, 0, 0xFFFFFF);
            mc.field_71466_p.func_238405_a_(matrixStack, "ID: " + customId, 0, 10, 0xFFFFFF);
            matrixStack.func_227865_b_();
        }
    }
}
