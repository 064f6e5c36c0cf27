// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

/**
 * A fixed-width font: every character is 6 pixels wide and 9 high (§ formatting codes take no
 * room). Nothing is drawn, but while a screen is looked at (host$drawn is not null) each drawn
 * string is recorded with its box on the screen, so a label can be found and clicked.
 */
public class FontRenderer {
    /** FONT_HEIGHT */
    public final int field_78288_b = 9;

    /** A string drawn on the screen and the box it covers, in screen pixels. */
    public static final class host$Text {
        public final String text;
        public final double x, y, width, height;

        host$Text(String text, double x, double y, double width, double height) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /** Where drawn strings are recorded; null when nobody is looking. */
    public static List<host$Text> host$drawn;

    /** The text without § formatting codes. */
    public static String host$strip(String text) {
        return text.replaceAll("§.?", "");
    }

    /** getStringWidth */
    public int func_78256_a(String text) {
        return 6 * host$strip(text).length();
    }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return draw(matrixStack, text, x, y);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return draw(matrixStack, text, x, y);
    }

    /** drawString of a laid-out line */
    public int func_238407_a_(MatrixStack matrixStack, IReorderingProcessor line, float x, float y, int color) {
        return draw(matrixStack, line.host$text(), x, y);
    }

    /** trimStringToWidth: the longest start of the text that fits in the width */
    public String func_238412_a_(String text, int width) {
        int end = 0;
        while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }

    /** Wraps the text into lines no wider than the width, breaking at spaces where possible. */
    public List<IReorderingProcessor> func_238425_b_(ITextComponent text, int width) {
        List<IReorderingProcessor> lines = new ArrayList<>();
        String rest = text.getString();
        while (func_78256_a(rest) > width) {
            String fit = func_238412_a_(rest, width);
            int space = fit.lastIndexOf(' ');
            int cut = space > 0 ? space : Math.max(fit.length(), 1);
            lines.add(IReorderingProcessor.host$of(rest.substring(0, cut)));
            rest = rest.substring(cut).trim();
        }
        lines.add(IReorderingProcessor.host$of(rest));
        return lines;
    }

    private int draw(MatrixStack matrixStack, String text, float x, float y) {
        int width = func_78256_a(text);
        if (host$drawn != null) {
            double[] p = matrixStack.host$apply(x, y);
            double[] q = RenderSystem.host$legacy.host$apply(p[0], p[1]);
            double sx = p[2] * q[2], sy = p[3] * q[3];
            host$drawn.add(new host$Text(text, q[0], q[1], width * sx, field_78288_b * sy));
        }
        return (int) x + width;
    }
}
