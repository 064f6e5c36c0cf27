// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

/** A model part: pivot, rotation and visibility are kept; drawing does nothing. */
public class ModelRenderer {
    public float rotationPointX, rotationPointY, rotationPointZ;
    /** rotateAngleX, Y, Z (radians) */
    public float field_78795_f, field_78796_g, field_78808_h;
    /** showModel */
    public boolean field_78806_j = true;

    public ModelRenderer(Model model) {}

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    /** copyModelAngles: takes the other part's rotation and pivot. */
    public void func_217177_a(ModelRenderer other) {
        field_78795_f = other.field_78795_f;
        field_78796_g = other.field_78796_g;
        field_78808_h = other.field_78808_h;
        func_78793_a(other.rotationPointX, other.rotationPointY, other.rotationPointZ);
    }

    /** setTextureOffset */
    public ModelRenderer func_78784_a(int x, int y) {
        // The offset is dropped; the game keeps it for the next added box.
        return this;
    }

    /** addBox(x, y, z, width, height, depth, delta, mirror): boxes are only drawn, so none are kept. */
    public ModelRenderer func_228303_a_(float x, float y, float z, float width, float height, float depth,
            float delta, boolean mirror) {
        return this;
    }

    /** render */
    public void func_228308_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay) {
        func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, 1f, 1f, 1f, 1f);
    }

    /** render with a colour */
    public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {}
}
