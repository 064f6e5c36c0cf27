/*
 * Draws a clone entity with the wide-armed player model and a 0.5 shadow, wearing its owner's skin
 * when the client can find that owner. Each render call first switches on the model's six
 * outer-layer parts and then hands off to the mob renderer. The texture lookup goes from the
 * entity's owner UUID to the client's player-list entry, and any missing link yields the default
 * wide skin.
 */
package dz.ghalibcraft.SlayCraftMod.entities.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.entities.CloneEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CloneRenderer extends MobRenderer<CloneEntity, PlayerModel<CloneEntity>> {

    private static final ResourceLocation FALLBACK = new ResourceLocation("textures/entity/player/wide/steve.png");

    public CloneRenderer(EntityRendererManager mgr) {
        super(mgr, new PlayerModel<>(0f, false), 0.5f);
    }

    @Override
    public void func_225623_a_(CloneEntity entity, float yaw, float partialTick, MatrixStack ms, IRenderTypeBuffer buf, int packedLight) {
        // Ensure the outer skin layers (hat, jacket, sleeves, pants) are always rendered
        PlayerModel<CloneEntity> model = this.func_217764_d();
        model.field_178720_f.field_78806_j = true;
        model.field_178730_v.field_78806_j = true;
        model.field_178734_a.field_78806_j = true;
        model.field_178732_b.field_78806_j = true;
        model.field_178733_c.field_78806_j = true;
        model.field_178731_d.field_78806_j = true;

        // The flags are set before delegating because the superclass draws with whatever
        // visibility the model holds at that moment.
        super.func_225623_a_(entity, yaw, partialTick, ms, buf, packedLight);
    }

    @Override
    public ResourceLocation func_110775_a(CloneEntity entity) {
        UUID ownerUUID = entity.getOwnerUUID().orElse(null);
        // There is no play connection outside a world, so it is checked before searching for the
        // owner.
        if (ownerUUID != null && Minecraft.func_71410_x().func_147114_u() != null) {
            NetworkPlayerInfo info = Minecraft.func_71410_x().func_147114_u().func_175102_a(ownerUUID);
            // This is null when the owner is not in the current player list, for example after
            // logging off, and that case falls through to FALLBACK.
            if (info != null) {
                return info.func_178837_g();
            }
        }
        return FALLBACK;
    }
}
