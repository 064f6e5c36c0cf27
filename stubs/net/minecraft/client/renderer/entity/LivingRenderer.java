// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements IEntityRenderer<T, M> {
    /** entityModel */
    protected M field_77045_g;
    protected final List<LayerRenderer<T, M>> layers = new ArrayList<>();

    public LivingRenderer(EntityRendererManager manager, M model, float shadowSize) {
        super(manager);
        this.field_77045_g = model;
    }

    /** addLayer */
    public final boolean func_177094_a(LayerRenderer<T, M> layer) {
        return layers.add(layer);
    }

    /** render: the model's rotation angles are set (it draws nothing); each layer renders in the order added. */
    @Override
    public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack,
            IRenderTypeBuffer buffer, int packedLight) {
        // Limb swing, head yaw and pitch are always passed as 0, and no RenderLivingEvent is
        // posted; the host computes these from the entity.
        field_77045_g.func_225597_a_(entity, 0f, 0f, entity.field_70173_aa + partialTicks, 0f, 0f);
        for (LayerRenderer<T, M> layer : layers) {
            layer.func_225628_a_(matrixStack, buffer, packedLight, entity, 0f, 0f, partialTicks,
                    entity.field_70173_aa + partialTicks, 0f, 0f);
        }
    }

    @Override
    public M func_217764_d() {
        return field_77045_g;
    }
}
