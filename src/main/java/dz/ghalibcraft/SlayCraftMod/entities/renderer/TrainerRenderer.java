/*
 * Renders a trainer entity with the wide-armed player model, a 0.5 shadow and the game's default
 * player skin.
 */
package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import dz.ghalibcraft.SlayCraftMod.entities.TrainerEntity;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;

public class TrainerRenderer extends LivingRenderer<TrainerEntity, BipedModel<TrainerEntity>> {
    /**
     * This is looked up once when the class loads, so every trainer shares the same default skin.
     */
    private static final ResourceLocation SKIN = DefaultPlayerSkin.func_177335_a();

    public TrainerRenderer(EntityRendererManager manager) {
        super(manager, new PlayerModel<>(0.0F, false), 0.5F);
    }

    @Override
    public ResourceLocation func_110775_a(TrainerEntity entity) {
        return SKIN;
    }
}
