// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;

public class BipedModel<T extends LivingEntity> extends EntityModel<T> {
    /** bipedHead, bipedHeadwear, bipedBody */
    public ModelRenderer field_78116_c, field_178720_f, field_78115_e;
    /** bipedRightArm, bipedLeftArm, bipedRightLeg, bipedLeftLeg */
    public ModelRenderer field_178723_h, field_178724_i, field_178721_j, field_178722_k;
    /** isSneak */
    public boolean field_228270_o_;
    /** swimAnimation */
    public float field_205061_a;

    public BipedModel(float modelSize) {
        field_78116_c = part(0f, 0f, 0f);
        field_178720_f = part(0f, 0f, 0f);
        field_78115_e = part(0f, 0f, 0f);
        field_178723_h = part(-5f, 2f, 0f);
        field_178724_i = part(5f, 2f, 0f);
        field_178721_j = part(-1.9f, 12f, 0f);
        field_178722_k = part(1.9f, 12f, 0f);
    }

    protected ModelRenderer part(float x, float y, float z) {
        ModelRenderer part = new ModelRenderer(this);
        part.func_78793_a(x, y, z);
        return part;
    }

    /** setRotationAngles: the head follows the look; the limbs swing with the walk. */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Unlike the host, arm poses, attack swing, sneaking, riding, swimming and the idle bob
        // are not applied.
        field_78116_c.field_78796_g = netHeadYaw * ((float) Math.PI / 180f);
        field_78116_c.field_78795_f = headPitch * ((float) Math.PI / 180f);
        float swing = (float) Math.cos(limbSwing * 0.6662f) * limbSwingAmount;
        // The host gives the right arm and left leg the negative swing, the others positive.
        field_178723_h.field_78795_f = swing;
        field_178724_i.field_78795_f = -swing;
        field_178721_j.field_78795_f = -1.4f * swing;
        field_178722_k.field_78795_f = 1.4f * swing;
        field_178723_h.field_78796_g = 0f;
        field_178723_h.field_78808_h = 0f;
        field_178724_i.field_78796_g = 0f;
        field_178724_i.field_78808_h = 0f;
        field_78115_e.field_78795_f = 0f;
        field_78115_e.field_78796_g = 0f;
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {}
}
