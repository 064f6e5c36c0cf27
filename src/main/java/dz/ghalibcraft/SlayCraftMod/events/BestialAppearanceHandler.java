/*
 * Changes how DEMON-class players are drawn, based on the highest transform_N skill node they have
 * unlocked. Before each player render, onRenderPre sets the global render colour from TINTS. From
 * level 3 it also pushes a matrix and scales the body up. After the render, onRenderPost draws
 * extra arms for levels 4 and 5, pops the level 3+ matrix and resets the colour to white. Each
 * handler calls getTransformLevel on its own, so the push and pop only pair up when both see the
 * same level within one frame.
 */
package dz.ghalibcraft.SlayCraftMod.events;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "slaycraftmod")
public class BestialAppearanceHandler {

    // Couleurs de teinte par niveau (Pre) — rouge croissant
    private static final float[][] TINTS = {
        {1.0f, 1.0f, 1.0f},        // 0 normal (jamais appliqué)
        {0.95f, 0.68f, 0.68f},     // 1
        {0.88f, 0.46f, 0.46f},     // 2
        {0.80f, 0.28f, 0.28f},     // 3
        {0.68f, 0.14f, 0.14f},     // 4
        {0.52f, 0.05f, 0.05f},     // 5
    };

    /**
     * Returns 0 when there are no resources or the class isn't DEMON. Otherwise it scans from 5
     * down, so the highest unlocked node wins: with transform_2 and transform_4 unlocked it
     * returns 4, and with no node it returns 0.
     */
    private static int getTransformLevel(PlayerEntity player) {
        PlayerResources res = PlayerResources.get(player);
        if (res == null) return 0;
        if (res.getPlayerClass() != PlayerClass.DEMON) return 0;
        for (int i = 5; i >= 1; i--) {
            if (res.isSkillNodeUnlocked("transform_" + i)) return i;
        }
        return 0;
    }

    // ─── Teinte de peau ──────────────────────────────────────────
    @SubscribeEvent
    public static void onRenderPre(RenderPlayerEvent.Pre event) {
        int level = getTransformLevel(event.getPlayer());
        if (level <= 0) return;

        // Level is 1 to 5 here, which stays inside the six-row table, so row 0 is never read by
        // this handler.
        float[] t = TINTS[level];
        RenderSystem.color4f(t[0], t[1], t[2], 1.0f);

        // Niveau 3+ : corps légèrement plus large
        if (level >= 3) {
            // Grows 4% per level above 2: level 3 gives 1.04, level 4 gives 1.08 and level 5 gives
            // 1.12. The push before scaling must be matched by the pop in onRenderPost.
            float scale = 1.0f + (level - 2) * 0.04f;
            event.getMatrixStack().func_227860_a_();
            event.getMatrixStack().func_227862_a_(scale, scale, scale);
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderPlayerEvent.Post event) {
        int level = getTransformLevel(event.getPlayer());
        if (level <= 0) return;

        // Niveau 4+ : bras supplémentaires dessinés par-dessus
        if (level >= 4) {
            // Arms are drawn before the level 3+ pop, so they are still inside the enlarged scale.
            renderExtraArms(event, level);
        }

        if (level >= 3) {
            event.getMatrixStack().func_227865_b_();
        }

        // Restores white so that whatever is rendered after this player is not left tinted.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    // ─── Bras supplémentaires (niveau 4-5) ───────────────────────
    private static void renderExtraArms(RenderPlayerEvent.Post event, int level) {
        // A client player is needed to get the skin texture, so for any other player no extra arms
        // are drawn.
        if (!(event.getPlayer() instanceof AbstractClientPlayerEntity)) return;
        AbstractClientPlayerEntity player = (AbstractClientPlayerEntity) event.getPlayer();
        PlayerRenderer renderer = event.getRenderer();
        PlayerModel<AbstractClientPlayerEntity> model = renderer.func_217764_d();
        MatrixStack matrixStack = event.getMatrixStack();
        IRenderTypeBuffer buffers = event.getBuffers();
        int light = event.getLight();
        float partial = event.getPartialRenderTick();

        // The copies use the player's own skin, so they look like duplicates of the model's arms.
        ResourceLocation skin = player.func_110306_p();
        IVertexBuilder vertexBuffer = buffers.getBuffer(
                RenderType.func_228644_e_(skin)
        );

        // Teinte du niveau pour les bras supplémentaires
        float[] t = TINTS[Math.min(level, TINTS.length - 1)];
        RenderSystem.color4f(t[0], t[1], t[2], 1.0f);

        // Interpolates between the previous and current body yaw with the partial tick, so the
        // copies turn smoothly between ticks instead of snapping.
        float bodyYaw = MathHelper.func_219799_g(partial, player.field_70760_ar, player.field_70761_aq);
        float scale = 0.9375f;

        // Push pour le transform du corps du joueur
        matrixStack.func_227860_a_();
        // Rebuilds body space: rotate by the interpolated body yaw, flip X and Y at 0.9375 scale,
        // then shift by -1.501 on Y so the arm parts land where the model's own arms would.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0f - bodyYaw));
        matrixStack.func_227862_a_(-scale, -scale, scale);
        matrixStack.func_227861_a_(0.0D, -1.501D, 0.0D);

        // Bras droit supplémentaire (niveau 4+) — pivoté et décalé
        float savedZRot = model.field_178723_h.field_78808_h;
        // The arm part's z rotation is shared with the normal model render, so it is saved first,
        // tilted by -0.35 for this draw and restored afterwards. Without the restore, the real arm
        // would keep the tilt on the next frame.
        model.field_178723_h.field_78808_h += -0.35f;

        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(-0.35F, 0.0D, 0.0D);
        // Draws the tilted copy, shifted sideways by 0.35, into the skin buffer with the event's
        // light and no overlay.
        model.field_178723_h.func_228308_a_(matrixStack, vertexBuffer, light, OverlayTexture.field_229196_a_);
        matrixStack.func_227865_b_();

        // Restores the saved value so the model's regular right arm is unaffected.
        model.field_178723_h.field_78808_h = savedZRot;

        // Bras gauche supplémentaire (niveau 5)
        if (level >= 5) {
            savedZRot = model.field_178724_i.field_78808_h;
            // The left copy mirrors the right one: +0.35 tilt and a +0.35 shift, with the same
            // save-and-restore of the shared rotation.
            model.field_178724_i.field_78808_h += 0.35f;

            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(0.35F, 0.0D, 0.0D);
            model.field_178724_i.func_228308_a_(matrixStack, vertexBuffer, light, OverlayTexture.field_229196_a_);
            matrixStack.func_227865_b_();

            model.field_178724_i.field_78808_h = savedZRot;
        }

        // Pop transform du corps
        matrixStack.func_227865_b_();

        // Resets to white after the arms, just as onRenderPost does at its end.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
