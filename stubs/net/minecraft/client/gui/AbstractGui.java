// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

/** Drawing helpers: shapes and textures draw nothing; text goes through the font. */
public abstract class AbstractGui {
    /** fill */
    public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {}

    /** fillGradient */
    protected void func_238468_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    /** hLine */
    protected void func_238465_a_(MatrixStack matrixStack, int minX, int maxX, int y, int color) {}

    /** vLine */
    protected void func_238473_b_(MatrixStack matrixStack, int x, int minY, int maxY, int color) {}

    /** blit(x, y, u, v, width, height, textureWidth, textureHeight) */
    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {}

    /** drawCenteredString */
    public static void func_238471_a_(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color) {
        // Halves the width as a float, unlike Minecraft, which halves it as an int.
        font.func_238405_a_(matrixStack, text, x - font.func_78256_a(text) / 2f, y, color);
    }

    /** drawString */
    public static void func_238476_c_(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(matrixStack, text, x, y, color);
    }
}
