/*
 * Renders the Akaza entity with the vanilla player model and one fixed skin texture from the mod's
 * own namespace.
 */
package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import dz.ghalibcraft.SlayCraftMod.entities.AkazaEntity;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;

/**
 * Draws Akaza with the player model and his own skin.
 */
public class AkazaRenderer extends LivingRenderer<AkazaEntity, BipedModel<AkazaEntity>> {
    private static final ResourceLocation SKIN = new ResourceLocation("slaycraftmod", "textures/entity/akaza.png");

    public AkazaRenderer(EntityRendererManager manager) {
        // A model size of 0.0F and false for slim arms give the regular wide-armed player shape;
        // 0.5F is the shadow radius.
        super(manager, new PlayerModel<>(0.0F, false), 0.5F);
    }

    @Override
    public ResourceLocation func_110775_a(AkazaEntity entity) {
        // Every Akaza shares this one texture, whatever its state.
        return SKIN;
    }
}
