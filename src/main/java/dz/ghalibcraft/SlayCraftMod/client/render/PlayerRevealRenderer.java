package dz.ghalibcraft.SlayCraftMod.client.render;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders the player reveal animation: a height-based transparency effect
 * where the player's model is progressively revealed from the feet upward.
 *
 * <p>Usage:
 * <pre>
 *   1. Start reveal: {@code PlayerRevealRenderer.startReveal(player)}
 *   2. Update (call each tick): {@code PlayerRevealRenderer.updateRevealProgress(player, elapsedMinutes)}
 *   3. Complete:     {@code PlayerRevealRenderer.completeReveal(player)}
 * </pre>
 *
 * <p>The reveal progresses linearly and is complete after 120 minutes.
 */
@OnlyIn(Dist.CLIENT)
public class PlayerRevealRenderer extends LayerRenderer<PlayerEntity, PlayerModel<PlayerEntity>> {

    // Y-coordinates defining the player model height layers (in model units; full height = 44).
    // Reveal trigger at progress × 44, so each layer appears when the progress value exceeds it.
    private static final float Y_FEET = 0f;
    /**
     * Heights are in the same units as revealHeight, which spans 0 to Y_MAX as progress goes 0 to
     * 1.
     */
    private static final float Y_LEGS = 12f;
    private static final float Y_BODY = 24f;
    /**
     * Y_ARMS equals Y_BODY and is not read below; the arm fade uses Y_BODY and Y_HEAD.
     */
    private static final float Y_ARMS = 24f;
    private static final float Y_HEAD = 36f;
    private static final float Y_MAX  = 44f;

    public PlayerRevealRenderer(IEntityRenderer<PlayerEntity, PlayerModel<PlayerEntity>> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer,
                               int packedLight, PlayerEntity player,
                               float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks,
                               float netHeadYaw, float headPitch) {
        
        // Retrieve the reveal progress from player data
        PlayerResources resources = PlayerResources.get(player);
        // Without player data there is nothing to drive the reveal, so this layer draws nothing.
        if (resources == null) return;

        float revealProgress = resources.getRevealProgress();
        
        // If reveal is complete, skip custom rendering
        if (revealProgress >= 1f) return;

        // Convert progress (0–1) to Y-level
        float revealHeight = MathHelper.func_219799_g(revealProgress, 0f, Y_MAX);

        // Get the player's model
        PlayerModel<PlayerEntity> model = func_215332_c();

        // Render selected parts with alpha based on revealHeight
        renderPartialModel(model, matrixStack, buffer, packedLight, player,
                limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, revealHeight);
    }

    /**
     * Renders only the parts of the model that should be visible at the given reveal height.
     * Top layers are transparent; bottom layers are progressively revealed.
     */
    private void renderPartialModel(PlayerModel<PlayerEntity> model, MatrixStack matrixStack,
                                   IRenderTypeBuffer buffer, int packedLight,
                                   PlayerEntity player, float limbSwing, float limbSwingAmount,
                                   float ageInTicks, float netHeadYaw, float headPitch,
                                   float revealHeight) {
        
        // Use the player's own skin texture, falling back to the default skin for the player's UUID
        ResourceLocation skinLocation = player instanceof AbstractClientPlayerEntity
                ? ((AbstractClientPlayerEntity) player).func_110306_p()
                : DefaultPlayerSkin.func_177334_a(player.func_110124_au());
        // The default skin is chosen from the player's UUID only when no client skin is available.
        RenderType renderType = RenderType.func_228644_e_(skinLocation);
        IVertexBuilder vertexBuilder = buffer.getBuffer(renderType);

        // Save the matrix state
        matrixStack.func_227860_a_();

        // The shimmer value is computed but its result is not applied to any part's alpha.
        calculateShimmerAlpha(revealHeight);

        // Render parts from bottom to top, with increasing transparency for hidden areas

        // Legs (bottom)
        if (revealHeight >= Y_FEET) {
            // Legs fade in over heights 0–12; at progress 0.1 the height is 4.4, giving
            // smoothstep(4.4 / 12 ≈ 0.37) ≈ 0.30 alpha.
            float alpha = calculatePartAlpha(Y_FEET, Y_LEGS, revealHeight);
            renderModelPart(model.field_178721_j, matrixStack, vertexBuilder, packedLight, alpha); // Right leg
            renderModelPart(model.field_178722_k, matrixStack, vertexBuilder, packedLight, alpha); // Left leg
        }

        // Body
        if (revealHeight >= Y_LEGS) {
            // The body fades over heights 12–24, reached at progress 0.27–0.55.
            float alpha = calculatePartAlpha(Y_LEGS, Y_BODY, revealHeight);
            renderModelPart(model.field_78115_e, matrixStack, vertexBuilder, packedLight, alpha); // Body
        }

        // Arms
        if (revealHeight >= Y_LEGS) {
            // The arms fade over 24–36 like the head, although they begin drawing from height 12
            // with alpha 0 until 24.
            float alpha = calculatePartAlpha(Y_BODY, Y_HEAD, revealHeight);
            renderModelPart(model.field_178723_h, matrixStack, vertexBuilder, packedLight, alpha); // Right arm
            renderModelPart(model.field_178724_i, matrixStack, vertexBuilder, packedLight, alpha); // Left arm
        }

        // Head
        if (revealHeight >= Y_BODY) {
            // The head and hat fade over 24–36, so the full model is opaque from progress 36 / 44
            // ≈ 0.82, well before 1.0.
            float alpha = calculatePartAlpha(Y_BODY, Y_HEAD, revealHeight);
            renderModelPart(model.field_78116_c, matrixStack, vertexBuilder, packedLight, alpha); // Head
            renderModelPart(model.field_178720_f, matrixStack, vertexBuilder, packedLight, alpha); // Hat
        }

        // This pop pairs with the push above; both must stay balanced or later renderers see a
        // shifted matrix.
        matrixStack.func_227865_b_();
    }

    /**
     * Calculates the alpha (transparency) for a model part based on the reveal height.
     * Parts above the reveal height are transparent; parts below are opaque.
     */
    private float calculatePartAlpha(float partBottom, float partTop, float revealHeight) {
        // If partTop equals partBottom this branch or the next always returns first, so the
        // division below never divides by zero.
        if (revealHeight >= partTop) {
            return 1f; // Fully visible
        } else if (revealHeight <= partBottom) {
            return 0f; // Fully hidden
        } else {
            // Partial fade based on how far into the part the reveal extends
            float partHeight = partTop - partBottom;
            // revealAmount is between 0 and 1 here because both bounds were handled above.
            float revealAmount = (revealHeight - partBottom) / partHeight;
            return smoothstep(revealAmount);
        }
    }

    /**
     * Calculates a time-based pulsing alpha in the range 0.6–1.0.
     */
    private float calculateShimmerAlpha(float revealHeight) {
        // Subtle shimmer that cycles over time
        float shimmer = (float) Math.sin(System.currentTimeMillis() / 500.0) * 0.2f + 0.8f;
        // sin · 0.2 + 0.8 already spans 0.6–1.0, so the clamp only guards the range.
        return MathHelper.func_76131_a(shimmer, 0.6f, 1f);
    }

    /**
     * Renders a single model part with the specified alpha.
     */
    private void renderModelPart(ModelRenderer part, MatrixStack matrixStack, IVertexBuilder vertexBuilder,
                                int packedLight, float alpha) {
        // Zero-alpha parts are skipped so no vertices are sent for them.
        if (alpha <= 0f) return; // Skip rendering completely transparent parts

        // Clamp alpha to valid range
        alpha = MathHelper.func_76131_a(alpha, 0f, 1f);

        // Render the part with alpha blending (no tint, full color)
        part.func_228309_a_(matrixStack, vertexBuilder, packedLight,
                OverlayTexture.field_229196_a_, 1f, 1f, 1f, alpha);
    }

    /**
     * Smooth interpolation function (hermite curve) to create eased transitions.
     */
    private float smoothstep(float t) {
        // The clamp keeps the curve inside 0–1 even for inputs outside the part's range.
        t = MathHelper.func_76131_a(t, 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    // ==================== Static Control Methods ====================

    /**
     * Updates the reveal progress for a player based on elapsed time.
     * Call this each tick or at regular intervals.
     *
     * @param player The player to update
     * @param elapsedMinutes Minutes since reveal started
     */
    public static void updateRevealProgress(PlayerEntity player, float elapsedMinutes) {
        // Progress is stored in player data and read back by the render method each frame.
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) return;

        // Convert elapsed time to progress (full reveal after 120 minutes)
        float progress = MathHelper.func_76131_a(elapsedMinutes / 120f, 0f, 1f);
        resources.setRevealProgress(progress);
    }

    /**
     * Initiates the reveal effect for a player (sets start time).
     *
     * @param player The player to start reveal for
     */
    public static void startReveal(PlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) return;

        // The start time is stored, but progress here depends only on the elapsedMinutes passed to
        // updateRevealProgress.
        resources.setRevealStartTime(System.currentTimeMillis());
        resources.setRevealProgress(0f);
    }

    /**
     * Completes the reveal effect (shows full model).
     *
     * @param player The player to complete reveal for
     */
    public static void completeReveal(PlayerEntity player) {
        PlayerResources resources = PlayerResources.get(player);
        if (resources == null) return;

        // At 1 the render method returns early, so the model is drawn only by the normal renderer.
        resources.setRevealProgress(1f);
    }

}
