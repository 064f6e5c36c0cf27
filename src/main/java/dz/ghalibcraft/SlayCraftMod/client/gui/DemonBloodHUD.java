package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import dz.ghalibcraft.SlayCraftMod.capabilities.PlayerResources;
import dz.ghalibcraft.SlayCraftMod.client.PlayerClass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * DemonBloodHUD — Remplace la barre de nourriture par une barre de sang
 * pour les démons. Peint en rouge foncé à la place du rendu vanilla.
 *
 * La barre est donnée via [0..20] demi-cases (même structure que vanilla).
 */
@Mod.EventBusSubscriber(
    modid = "slaycraftmod",
    bus   = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class DemonBloodHUD {

    // Niveau de sang affiché (0–20, même échelle que food level vanilla)
    private static int clientBloodLevel = 20;

    /**
     * Clamped to 0..20, so values out of range are stored at the nearest end.
     */
    public static void setClientBloodLevel(int level) {
        clientBloodLevel = Math.max(0, Math.min(20, level));
    }

    public static int getClientBloodLevel() {
        return clientBloodLevel;
    }

    /**
     * PRE : annule l'affichage vanilla de la barre de nourriture
     * quand le joueur est démon.
     */
    @SubscribeEvent
    public static void onPreRenderOverlay(RenderGameOverlayEvent.Pre event) {
        // Only the food element is cancelled; the rest of the HUD still renders.
        if (event.getType() != RenderGameOverlayEvent.ElementType.FOOD) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;

        // Annule la barre de nourriture vanilla
        event.setCanceled(true);
    }

    /**
     * POST ALL : dessine la barre de sang à la place de la faim.
     * Positionnée à droite de la hotbar (même place que la barre de faim vanilla).
     */
    @SubscribeEvent
    public static void onPostRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Drawn on the ALL post pass, after the food bar has been cancelled in the Pre handler.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        PlayerResources res = PlayerResources.get(mc.field_71439_g);
        if (res == null || res.getPlayerClass() != PlayerClass.DEMON) return;

        MatrixStack ms = event.getMatrixStack();
        int W = mc.func_228018_at_().func_198107_o();
        int H = mc.func_228018_at_().func_198087_p();

        // Position identique à la barre de faim vanilla (à droite de la hotbar)
        int baseX = W / 2 + 91;  // droite
        int baseY = H - 39;

        // Dessin des 10 cases de sang, de droite à gauche (pleine ou demie)
        for (int i = 0; i < 10; i++) {
            // Slot i is placed i*8 px left of the right edge; slot 0 is the rightmost, at baseX -
            // 9.
            int slotX = baseX - i * 8 - 9;
            int slotY = baseY;

            // Fond de la case (rouge très foncé)
            AbstractGui.func_238467_a_(ms,
                slotX, slotY, slotX + 7, slotY + 7, 0xFF_3B0000);

            // Valeur de sang : chaque case = 2 unités
            int bloodAtThis = (10 - i) * 2; // blood needed for full
            int halfBlood   = bloodAtThis - 1;

            if (clientBloodLevel >= bloodAtThis) {
                // Case pleine : rouge vif
                AbstractGui.func_238467_a_(ms,
                    slotX + 1, slotY + 1, slotX + 6, slotY + 6, 0xFF_CC0000);
            } else if (clientBloodLevel >= halfBlood) {
                // Demi case : rouge sombre en bas
                AbstractGui.func_238467_a_(ms,
                    slotX + 1, slotY + 4, slotX + 6, slotY + 6, 0xFF_880000);
            }
        }

        // Ligne de label "SANG" au-dessus
        mc.field_71466_p.func_238405_a_(ms, "§4SANG", baseX - 80, baseY - 10, 0xFFFFFF);
    }
}
