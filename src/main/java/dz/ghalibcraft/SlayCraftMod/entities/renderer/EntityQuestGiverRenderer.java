package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import dz.ghalibcraft.SlayCraftMod.entities.EntityQuestGiver;

import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.util.ResourceLocation;

/**
 * Draws the quest giver with the player model and the skin named by its quest's skinURL, read as
 * a texture location such as "slaycraftmod:textures/entity/x.png".
 */
public class EntityQuestGiverRenderer extends LivingRenderer<EntityQuestGiver, BipedModel<EntityQuestGiver>> {

    public EntityQuestGiverRenderer(EntityRendererManager manager) {
        // Same model and shadow as Akaza: size delta 0.0F, wide arms, shadow radius 0.5F.
        super(manager, new PlayerModel<>(0.0F, false), 0.5F);
    }

    @Override
    public ResourceLocation func_110775_a(EntityQuestGiver entity) {
        // Must not be null, as isEmpty() is called on it directly. A non-empty value that is not a
        // valid "namespace:path" makes new ResourceLocation throw while rendering.
        String skin = entity.getSkinURL();
        // An NPC whose quest is not known on this client yet gets the default skin.
        return skin.isEmpty() ? DefaultPlayerSkin.func_177335_a() : new ResourceLocation(skin);
    }
}
