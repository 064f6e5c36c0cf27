/*
 * Renders training dummies through DummyModel, whose setup-then-render cycle hides parts as health
 * drops, using one fixed texture from the slaycraftmod namespace.
 */
package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.entities.TrainingDummyEntity;
import dz.ghalibcraft.SlayCraftMod.entities.models.DummyModel;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;

public class TrainingDummyRenderer  extends MobRenderer<TrainingDummyEntity, DummyModel > {
    public TrainingDummyRenderer(EntityRendererManager m) {
        super(m, new DummyModel (), 0.5f);
    }
    /**
     * Adds nothing beyond the superclass pass, which is where the model's health setup runs before
     * drawing.
     */
    @Override
    public void func_225623_a_(TrainingDummyEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
        super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }
    @Override
    public ResourceLocation func_110775_a(TrainingDummyEntity e) {
        // Resolves to assets/slaycraftmod/textures/entity/manequin.png; a new location object is
        // built on each call.
        return new ResourceLocation("slaycraftmod", "textures/entity/manequin.png");
    }
}
