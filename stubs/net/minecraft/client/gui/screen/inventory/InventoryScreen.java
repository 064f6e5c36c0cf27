// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.text.TranslationTextComponent;

/** The player's own inventory. */
public class InventoryScreen extends ContainerScreen<PlayerContainer> {
    public InventoryScreen(PlayerEntity player) {
        super(player.field_71069_bz, player.field_71071_by, new TranslationTextComponent("container.crafting"));
    }

    /**
     * Draws nothing here; Minecraft draws the inventory texture and the player model.
     */
    @Override
    protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {}

    /** drawEntityOnScreen: draws nothing. */
    public static void func_228187_a_(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {}
}
