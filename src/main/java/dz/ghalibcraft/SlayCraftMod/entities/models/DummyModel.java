/*
 * Builds a blocky training-dummy model on a 128 by 128 texture and draws fewer parts as the
 * dummy's health falls. The per-frame setup method reads the entity's current and maximum health
 * into healthPct. The render method then draws base, pole and hip unconditionally, and adds the
 * torso and neck, the head and both arms at three rising thresholds. healthPct is the only state
 * the two methods share, so setup has to run for an entity before render draws it.
 */
package dz.ghalibcraft.SlayCraftMod.entities.models;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import dz.ghalibcraft.SlayCraftMod.entities.TrainingDummyEntity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;

public class DummyModel extends EntityModel<TrainingDummyEntity> {
    /**
     * Written by the setup method and read by render; starting at 1.0 means every part shows
     * before the first setup call.
     */
    private float healthPct = 1.0F;
    private final ModelRenderer base;
    private final ModelRenderer pole;
    private final ModelRenderer torso_lower;
    private final ModelRenderer torso_upper;
    private final ModelRenderer hip;
    private final ModelRenderer head;
    private final ModelRenderer neck;
    private final ModelRenderer right_arm;
    private final ModelRenderer left_arm;

    public DummyModel() {
        // The texture offsets used below reach at most 64 across and 60 down, so they fit inside
        // this 128 by 128 sheet.
        this.field_78090_t = 128;
        this.field_78089_u = 128;

        base = new ModelRenderer(this);
        base.func_78793_a(0.0F, 24.0F, 0.0F);
        base.func_78784_a(0, 0).func_228303_a_(-8.0F, -1.0F, -8.0F, 16.0F, 1.0F, 16.0F, 0.0F, false);

        pole = new ModelRenderer(this);
        pole.func_78793_a(0.0F, 24.0F, 0.0F);
        pole.func_78784_a(54, 47).func_228303_a_(-2.0F, -10.0F, -2.0F, 4.0F, 9.0F, 4.0F, 0.0F, false);

        torso_lower = new ModelRenderer(this);
        torso_lower.func_78793_a(0.0F, 24.0F, 0.0F);
        torso_lower.func_78784_a(0, 37).func_228303_a_(-5.0F, -23.0F, -3.0F, 10.0F, 6.0F, 6.0F, 0.0F, false);

        head = new ModelRenderer(this);
        head.func_78793_a(0.0F, 24.0F, 0.0F);
        head.func_78784_a(0, 17).func_228303_a_(-5.0F, -33.0F, -5.0F, 10.0F, 10.0F, 10.0F, 0.0F, false);

        neck = new ModelRenderer(this);
        neck.func_78793_a(0.0F, 24.0F, 0.0F);
        neck.func_78784_a(0, 49).func_228303_a_(-3.0F, -17.0F, -3.0F, 6.0F, 1.0F, 6.0F, 0.0F, false);

        torso_upper = new ModelRenderer(this);
        torso_upper.func_78793_a(0.0F, 24.0F, 0.0F);
        torso_upper.func_78784_a(32, 37).func_228303_a_(-5.0F, -16.0F, -3.0F, 10.0F, 4.0F, 6.0F, 0.0F, false);

        hip = new ModelRenderer(this);
        hip.func_78793_a(0.0F, 24.0F, 0.0F);
        hip.func_78784_a(40, 17).func_228303_a_(-3.0F, -12.0F, -3.0F, 6.0F, 2.0F, 6.0F, 0.0F, false);

        left_arm = new ModelRenderer(this);
        left_arm.func_78793_a(0.0F, 24.0F, 0.0F);
        // Five boxes in one part span x 5 to 20: a 3-wide block, a 1-wide joint, a 5-wide block,
        // another joint and a 5-wide end; the joints are shorter, at y -22 to -20.
        left_arm.func_78784_a(54, 60).func_228303_a_(15.0F, -23.0F, -2.0F, 5.0F, 4.0F, 4.0F, 0.0F, false);
        left_arm.func_78784_a(18, 57).func_228303_a_(5.0F, -23.0F, -3.0F, 3.0F, 4.0F, 6.0F, 0.0F, false);
        left_arm.func_78784_a(64, 0).func_228303_a_(8.0F, -22.0F, -2.0F, 1.0F, 2.0F, 4.0F, 0.0F, false);
        left_arm.func_78784_a(32, 47).func_228303_a_(9.0F, -23.0F, -3.0F, 5.0F, 4.0F, 6.0F, 0.0F, false);
        left_arm.func_78784_a(64, 6).func_228303_a_(14.0F, -22.0F, -2.0F, 1.0F, 2.0F, 4.0F, 0.0F, false);

        right_arm = new ModelRenderer(this);
        // A half turn about the y axis (3.1416 radians) negates box x around this pivot at x -10,
        // so boxes from x -5 to 10 land at -5 to -20, mirroring the left arm's span of 5 to 20.
        right_arm.func_78793_a(-10.0F, 11.0F, 0.0F);
        setRotationAngle(right_arm, 0.0F, 3.1416F, 0.0F);
        right_arm.func_78784_a(0, 56).func_228303_a_(-5.0F, -13.0F, -3.0F, 3.0F, 4.0F, 6.0F, 0.0F, false);
        right_arm.func_78784_a(62, 25).func_228303_a_(-2.0F, -12.0F, -2.0F, 1.0F, 2.0F, 4.0F, 0.0F, false);
        right_arm.func_78784_a(40, 25).func_228303_a_(-1.0F, -13.0F, -3.0F, 5.0F, 4.0F, 6.0F, 0.0F, false);
        right_arm.func_78784_a(62, 31).func_228303_a_(4.0F, -12.0F, -2.0F, 1.0F, 2.0F, 4.0F, 0.0F, false);
        right_arm.func_78784_a(36, 57).func_228303_a_(5.0F, -13.0F, -2.0F, 5.0F, 4.0F, 4.0F, 0.0F, false);
    }

    @Override
    public void func_225597_a_(TrainingDummyEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Example: 12 health of 20 maximum gives 0.6, which is enough for the torso, neck and head
        // but not the arms. A zero maximum makes the float division yield NaN, which fails every
        // threshold so only base, pole and hip remain, or infinity, which passes them all.
        this.healthPct = entity.func_110143_aJ() / entity.func_110138_aP();
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        base.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        pole.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        hip.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Thresholds are strict, so at exactly 0.25, 0.5 or 0.75 the group tied to that value
        // stays hidden; a dummy at one quarter health shows only base, pole and hip.
        if (healthPct > 0.25F) {
            torso_lower.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            torso_upper.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            neck.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        if (healthPct > 0.5F) {
            head.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        if (healthPct > 0.75F) {
            right_arm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            left_arm.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * Writes the three angles, in radians, directly onto the part; the constructor uses it for
     * right_arm's half turn.
     */
    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
