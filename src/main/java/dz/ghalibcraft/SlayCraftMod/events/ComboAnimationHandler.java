package dz.ghalibcraft.SlayCraftMod.events;

import dz.ghalibcraft.SlayCraftMod.client.models.CustomPlayerModel;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ComboAnimationHandler {

    // Référence au modèle du joueur pour l'animation
    private static CustomPlayerModel playerModel;

    /**
     * Initialise le modèle du joueur pour l'animation.
     * @param model Le CustomPlayerModel du rendu du joueur.
     */
    public static void setPlayerModel(CustomPlayerModel model) {
        playerModel = model;
    }

    /**
     * Retourne le modèle du joueur associé.
     * @return Le CustomPlayerModel.
     */
    public static CustomPlayerModel getPlayerModel() {
        return playerModel;
    }

    /**
     * Détecte une attaque du joueur et déclenche l'animation du combo.
     */
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        if (playerModel == null) return;

        PlayerEntity player = event.getPlayer();
        if (player == null) return;

        // Vérifie que le joueur est celui du client
        if (player == Minecraft.func_71410_x().field_71439_g) {
            playerModel.startSwing(); // Lance l'animation du combo
        }
    }

    /**
     * Réinitialise le combo lorsque le joueur ramasse un objet.
     */
    @SubscribeEvent
    public static void onItemChange(PlayerEvent.ItemPickupEvent event) {
        if (playerModel != null) {
            playerModel.resetCombo();
        }
    }
}
