// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

/**
 * Unlike the host, wear parts never copy limb angles and smallArms leaves the arm pivots
 * unchanged.
 */
public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
    /** bipedLeftArmwear, bipedRightArmwear, bipedLeftLegwear, bipedRightLegwear, bipedBodyWear */
    public ModelRenderer field_178734_a, field_178732_b, field_178733_c, field_178731_d, field_178730_v;

    public PlayerModel(float modelSize, boolean smallArms) {
        super(modelSize);
        field_178734_a = part(5f, 2f, 0f);
        field_178732_b = part(-5f, 2f, 0f);
        field_178733_c = part(1.9f, 12f, 0f);
        field_178731_d = part(-1.9f, 12f, 0f);
        field_178730_v = part(0f, 0f, 0f);
    }

    /** render all parts */
    public void func_228287_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay) {
        func_225598_a_(matrixStack, buffer, packedLight, packedOverlay, 1f, 1f, 1f, 1f);
    }
}
