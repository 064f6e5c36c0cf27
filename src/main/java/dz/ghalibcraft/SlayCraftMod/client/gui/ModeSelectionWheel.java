/*
 * Shows a full-screen radial menu of mode names and reports the picked list index through a
 * callback, splitting the names into pages of up to six ring segments. Each frame the drawing
 * override recomputes the hovered segment from the mouse, then paints the segments and their
 * labels, a centre disc with text and, when there are several pages, a tab row. The mouse, key and
 * scroll handlers change the page or pick a segment. hoveredIndex counts within the current page
 * while selectedIndex counts across the whole list, and toGlobal converts one to the other. The
 * tab geometry is computed once for drawing and again for clicks, so the two copies must match.
 */
package dz.ghalibcraft.SlayCraftMod.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.text.StringTextComponent;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

public class ModeSelectionWheel extends Screen {

    private final List<String> modes;
    /**
     * Receives the list-wide index of a clicked segment; may be null, in which case a click only
     * records the selection.
     */
    private final java.util.function.Consumer<Integer> onSelect;
    private final String title;
    /**
     * Segment slot within the current page (0 to pageCount() - 1), or -1 when the mouse is off the
     * ring; rewritten on every frame of drawing.
     */
    private int hoveredIndex = -1;
    /**
     * Position in the whole modes list, or -1 for none; it is highlighted only while its page is
     * shown.
     */
    private int selectedIndex = -1;

    /**
     * Hit-testing reaches out to OUTER_RADIUS + 8, so the hovered segment, drawn 6 px wider, stays
     * clickable out to its edge.
     */
    private static final int OUTER_RADIUS = 120;
    private static final int INNER_RADIUS = 58;
    /**
     * Number of straight slices per segment, used by both the fill and the border.
     */
    private static final int ARC_SMOOTHNESS = 60;

    // Pagination
    private static final int MAX_PER_PAGE = 6;
    /**
     * Zero-based; every handler that changes it keeps it within 0..totalPages - 1.
     */
    private int currentPage = 0;
    private int totalPages = 1;

    /**
     * ARGB values, split into float channels by unpackColor.
     */
    private static final int COLOR_BASE        = 0xBB1A0404;
    private static final int COLOR_HOVERED     = 0xCC8B1500;
    private static final int COLOR_SELECTED    = 0xCC5C0A00;
    private static final int COLOR_BORDER      = 0xFF660000;
    private static final int COLOR_BORDER_HOV  = 0xFFFFAA00;
    private static final int COLOR_BORDER_SEL  = 0xFFCC4400;
    private static final int COLOR_CENTER_BG   = 0xEE0A0A0A;
    private static final int COLOR_TEXT        = 0xFFDDDDDD;
    private static final int COLOR_TEXT_HOV    = 0xFFFFAA00;
    private static final int COLOR_TEXT_SEL    = 0xFFFF6600;
    private static final int COLOR_TAB_ACTIVE  = 0xFFFFAA00;
    private static final int COLOR_TAB_INACTIVE = 0xFF444444;

    public ModeSelectionWheel(List<String> modes, int currentIndex, java.util.function.Consumer<Integer> onSelect) {
        this(modes, currentIndex, onSelect, "\u00A7l\u00A74Breathing Form");
    }

    public ModeSelectionWheel(List<String> modes, int currentIndex, java.util.function.Consumer<Integer> onSelect, String title) {
        super(new StringTextComponent("Mode Selection"));
        this.modes = modes;
        this.selectedIndex = currentIndex;
        this.onSelect = onSelect;
        this.title = title;
        // Example: 13 modes give ceil(13 / 6.0) = 3 pages; an empty list still reports 1 page.
        this.totalPages = Math.max(1, (int) Math.ceil(modes.size() / (double) MAX_PER_PAGE));
        // Auto-select page containing currentIndex
        if (currentIndex >= 0 && currentIndex < modes.size()) {
            // Integer division opens the page holding the index: index 8 with six per page gives
            // page 1. An out-of-range index leaves page 0.
            this.currentPage = currentIndex / MAX_PER_PAGE;
        }
    }

    // Global index helpers
    private int pageStart() { return currentPage * MAX_PER_PAGE; }
    /**
     * The last page may be short: with 13 modes, page 2 starts at 12 and holds min(6, 1) = 1
     * segment. An empty list gives 0.
     */
    private int pageCount() { return Math.min(MAX_PER_PAGE, modes.size() - pageStart()); }
    private int toGlobal(int localIndex) { return pageStart() + localIndex; }

    /**
     * Draws a frame: darkens the whole screen, refreshes hoveredIndex, then paints segments, the
     * centre disc, titles and hints. Later steps draw over earlier ones.
     */
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_238468_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, 0xCC000000, 0xCC000000);

        int cx = this.field_230708_k_ / 2;
        int cy = this.field_230709_l_ / 2;
        int count = pageCount();
        hoveredIndex = getSegmentAt(mouseX, mouseY, cx, cy, count);

        for (int i = 0; i < count; i++) {
            int globalIdx = toGlobal(i);
            // Angles start straight up (-PI / 2) and grow clockwise on screen, since screen y
            // grows downward. With 6 segments, segment 0 spans -PI / 2 to -PI / 6. getSegmentAt
            // uses the same origin and direction.
            double startAngle = (2 * Math.PI * i / count) - Math.PI / 2;
            double endAngle   = (2 * Math.PI * (i + 1) / count) - Math.PI / 2;
            boolean hovered   = (i == hoveredIndex);
            boolean selected  = (globalIdx == selectedIndex);

            // Hover outranks selection, so a selected segment under the mouse uses the hover
            // colours.
            int fillColor   = hovered ? COLOR_HOVERED : (selected ? COLOR_SELECTED : COLOR_BASE);
            int borderColor = hovered ? COLOR_BORDER_HOV : (selected ? COLOR_BORDER_SEL : COLOR_BORDER);
            // The hovered segment grows 6 px outward; the +8 margin in getSegmentAt covers it.
            int outerR      = hovered ? OUTER_RADIUS + 6 : OUTER_RADIUS;

            drawArcSegment(cx, cy, INNER_RADIUS, outerR, startAngle, endAngle, fillColor);
            drawArcBorder (cx, cy, INNER_RADIUS, outerR, startAngle, endAngle, borderColor);

            double midAngle = (startAngle + endAngle) / 2.0;
            // Labels sit halfway across the ring: (58 + 120) / 2 = 89 px from the centre, or 92 px
            // when hovered.
            int labelR = (INNER_RADIUS + outerR) / 2;
            int lx = cx + (int)(labelR * Math.cos(midAngle));
            int ly = cy + (int)(labelR * Math.sin(midAngle));
            // Names longer than 14 characters are cut to 13 plus an ellipsis so they fit the
            // segment.
            String label = truncate(modes.get(globalIdx), 14);
            int textColor = hovered ? COLOR_TEXT_HOV : (selected ? COLOR_TEXT_SEL : COLOR_TEXT);
            func_238471_a_(matrixStack, this.field_230712_o_, label, lx, ly - 4, textColor);
        }

        // Slightly smaller than INNER_RADIUS, leaving a thin gap between the disc and the
        // segments.
        int centerR = 55;
        drawFilledCircle(cx, cy, centerR, COLOR_CENTER_BG);
        drawCircleOutline(cx, cy, centerR, COLOR_BORDER_HOV);

        String centerLabel;
        int centerColor;
        // The centre shows the hovered name, else the selected one, else a placeholder. toGlobal
        // is needed because hoveredIndex is page-local.
        if (hoveredIndex >= 0) {
            centerLabel = modes.get(toGlobal(hoveredIndex));
            centerColor = COLOR_TEXT_HOV;
        } else if (selectedIndex >= 0) {
            centerLabel = modes.get(selectedIndex);
            centerColor = COLOR_TEXT_SEL;
        } else {
            centerLabel = "\u00A7o?";
            centerColor = 0xFF888888;
        }

        drawCenterText(matrixStack, centerLabel, cx, cy, centerR, centerColor);
        func_238471_a_(matrixStack, this.field_230712_o_, title, this.field_230708_k_ / 2, 14, COLOR_TEXT_HOV);

        // Tab indicator
        if (totalPages > 1) {
            drawTabs(matrixStack, cx, cy, mouseX, mouseY);
        }

        String hint = totalPages > 1
            ? "\u00A77Click to select  |  \u00A7eLeft/Right Arrow\u00A77 to switch tab"
            : "\u00A77Click to select";
        func_238471_a_(matrixStack, this.field_230712_o_, hint, this.field_230708_k_ / 2, this.field_230709_l_ - 20, 0xFF666666);

        // Called last so the base class draws its own content over the wheel.
        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }

    private void drawCenterText(MatrixStack matrixStack, String text, int cx, int cy, int radius, int color) {
        int maxWidth = (int)(radius * 1.6f);
        if (this.field_230712_o_.func_78256_a(text) > maxWidth) {
            int mid = text.length() / 2;
            int splitAt = -1;
            // Scans outward from the middle, checking right before left at each distance, so the
            // space nearest the centre wins. Example: "Flowing Water Form" has mid 9; the first
            // space found is at 7 (offset 2), giving "Flowing" and "Water Form".
            for (int offset = 0; offset <= mid; offset++) {
                if (mid + offset < text.length() && text.charAt(mid + offset) == ' ') { splitAt = mid + offset; break; }
                if (mid - offset >= 0           && text.charAt(mid - offset) == ' ') { splitAt = mid - offset; break; }
            }
            // A space at index 0 would leave an empty first line, so it counts as no split. The
            // space used for the split is dropped from both lines.
            if (splitAt > 0) {
                String line1 = text.substring(0, splitAt);
                String line2 = text.substring(splitAt + 1);
                func_238471_a_(matrixStack, this.field_230712_o_, line1, cx, cy - 10, color);
                func_238471_a_(matrixStack, this.field_230712_o_, line2, cx, cy + 2,  color);
            } else {
                // Falls back to about six pixels per character: 88 / 6 = 14 characters.
                String truncated = truncate(text, maxWidth / 6);
                func_238471_a_(matrixStack, this.field_230712_o_, truncated, cx, cy - 4, color);
            }
        } else {
            func_238471_a_(matrixStack, this.field_230712_o_, text, cx, cy - 4, color);
        }
    }

    /**
     * Draws the tab row below the ring: an arrow on each side of one dot per page, plus an
     * "(n/total)" label. The click handler recomputes the same positions.
     */
    private void drawTabs(MatrixStack matrixStack, int cx, int cy, int mouseX, int mouseY) {
        // Draw "< tab dots >" below the arc
        int tabY = cy + OUTER_RADIUS + 24;
        int dotSpacing = 12;
        int totalWidth = (totalPages - 1) * dotSpacing;
        // With 3 pages the dots sit at cx - 12, cx and cx + 12, and the arrows at cx - 36 and cx +
        // 36.
        int startX = cx - totalWidth / 2;

        // Left arrow
        String leftArrow = "\u00A7l<";
        int leftArrowX = startX - 24;
        // The hover box is ±6 px here, but the click box is ±8 px.
        boolean hoverLeft = mouseX >= leftArrowX - 6 && mouseX <= leftArrowX + 6 && mouseY >= tabY - 6 && mouseY <= tabY + 6;
        // An arrow is bright when hovered, light grey when a page exists in its direction, and
        // dark grey otherwise.
        func_238471_a_(matrixStack, this.field_230712_o_, leftArrow, leftArrowX, tabY - 4,
            hoverLeft ? COLOR_TAB_ACTIVE : (currentPage > 0 ? 0xFFDDDDDD : 0xFF444444));

        // Right arrow
        String rightArrow = "\u00A7l>";
        int rightArrowX = startX + totalWidth + 24;
        boolean hoverRight = mouseX >= rightArrowX - 6 && mouseX <= rightArrowX + 6 && mouseY >= tabY - 6 && mouseY <= tabY + 6;
        func_238471_a_(matrixStack, this.field_230712_o_, rightArrow, rightArrowX, tabY - 4,
            hoverRight ? COLOR_TAB_ACTIVE : (currentPage < totalPages - 1 ? 0xFFDDDDDD : 0xFF444444));

        // Dots
        for (int p = 0; p < totalPages; p++) {
            int dotX = startX + p * dotSpacing;
            boolean active = (p == currentPage);
            int dotColor = active ? COLOR_TAB_ACTIVE : COLOR_TAB_INACTIVE;
            // The current page's dot is drawn one pixel larger.
            drawFilledCircle(dotX, tabY, active ? 3 : 2, dotColor);
        }

        // Page indicator text
        String pageLabel = "\u00A77(" + (currentPage + 1) + "/" + totalPages + ")";
        func_238471_a_(matrixStack, this.field_230712_o_, pageLabel, cx, tabY + 10, 0xFF888888);
    }

    /**
     * Handles the left button only. Tab controls are tested before the ring, and every other
     * button goes to the base class.
     */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int cx = this.field_230708_k_ / 2;
            int cy = this.field_230709_l_ / 2;

            // Check tab arrows and dots
            if (totalPages > 1) {
                int tabY = cy + OUTER_RADIUS + 24;
                int dotSpacing = 12;
                int totalWidth = (totalPages - 1) * dotSpacing;
                int startX = cx - totalWidth / 2;

                // Left arrow
                int leftArrowX = startX - 24;
                if (mouseX >= leftArrowX - 8 && mouseX <= leftArrowX + 8 && mouseY >= tabY - 8 && mouseY <= tabY + 8) {
                    // The click is consumed even when there is no earlier page to move to.
                    if (currentPage > 0) { currentPage--; hoveredIndex = -1; }
                    return true;
                }
                // Right arrow
                int rightArrowX = startX + totalWidth + 24;
                if (mouseX >= rightArrowX - 8 && mouseX <= rightArrowX + 8 && mouseY >= tabY - 8 && mouseY <= tabY + 8) {
                    if (currentPage < totalPages - 1) { currentPage++; hoveredIndex = -1; }
                    return true;
                }
                // Dots
                for (int p = 0; p < totalPages; p++) {
                    int dotX = startX + p * dotSpacing;
                    if (mouseX >= dotX - 5 && mouseX <= dotX + 5 && mouseY >= tabY - 5 && mouseY <= tabY + 5) {
                        currentPage = p; hoveredIndex = -1;
                        return true;
                    }
                }
            }

            // Arc segment
            int idx = getSegmentAt((int) mouseX, (int) mouseY, cx, cy, pageCount());
            if (idx >= 0) {
                // Stores the list-wide index, not the page slot. The callback runs before
                // func_231175_as__() is called.
                selectedIndex = toGlobal(idx);
                if (onSelect != null) onSelect.accept(selectedIndex);
                func_231175_as__();
                return true;
            }
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    /**
     * With more than one page, the Left and Right arrow keys step through pages and are consumed
     * even at the first or last page. Other keys, or any key when there is a single page, go to
     * the base class.
     */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (totalPages > 1) {
            if (keyCode == GLFW.GLFW_KEY_LEFT) {
                if (currentPage > 0) { currentPage--; hoveredIndex = -1; }
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) {
                if (currentPage < totalPages - 1) { currentPage++; hoveredIndex = -1; }
                return true;
            }
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        if (totalPages > 1) {
            // A positive delta steps back a page and a negative one forward. The scroll passes to
            // the base class when there is no page to move to.
            if (delta > 0 && currentPage > 0) { currentPage--; hoveredIndex = -1; return true; }
            if (delta < 0 && currentPage < totalPages - 1) { currentPage++; hoveredIndex = -1; return true; }
        }
        return super.func_231043_a_(mouseX, mouseY, delta);
    }

    public boolean func_231177_au__() { return false; }

    /**
     * Maps a mouse position to a page-local segment, or -1 outside the ring. Adding PI / 2 makes 0
     * point straight up, and the wrap keeps the angle in [0, 2PI). Example with 6 segments: a
     * point directly right of centre gives atan2 = 0 and angle = PI / 2; PI / 2 × 6 / 2PI = 1.5,
     * so segment 1, the same span drawn for it.
     */
    private int getSegmentAt(int mouseX, int mouseY, int cx, int cy, int segmentCount) {
        double dx = mouseX - cx;
        double dy = mouseY - cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist < INNER_RADIUS || dist > OUTER_RADIUS + 8) return -1;
        double angle = Math.atan2(dy, dx) + Math.PI / 2;
        if (angle < 0) angle += 2 * Math.PI;
        // The modulo catches an angle of exactly 2PI, which would otherwise give segmentCount. If
        // segmentCount is 0, there is no segment to hit.
        if (segmentCount <= 0) return -1;
        return (int)(angle * segmentCount / (2 * Math.PI)) % segmentCount;
    }

    /**
     * Fills a ring sector as ARC_SMOOTHNESS quads, each made of two triangles: (outer a1, outer
     * a2, inner a2) and (outer a1, inner a2, inner a1).
     */
    private void drawArcSegment(int cx, int cy, int innerR, int outerR,
                                 double startAngle, double endAngle, int color) {
        float[] c = unpackColor(color);
        beginDraw();
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_TRIANGLES, DefaultVertexFormats.field_181706_f);
        for (int j = 0; j < ARC_SMOOTHNESS; j++) {
            double a1 = startAngle + (endAngle - startAngle) * j / ARC_SMOOTHNESS;
            double a2 = startAngle + (endAngle - startAngle) * (j + 1) / ARC_SMOOTHNESS;
            buf.func_225582_a_(cx + outerR * Math.cos(a1), cy + outerR * Math.sin(a1), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
            buf.func_225582_a_(cx + outerR * Math.cos(a2), cy + outerR * Math.sin(a2), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
            buf.func_225582_a_(cx + innerR * Math.cos(a2), cy + innerR * Math.sin(a2), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
            buf.func_225582_a_(cx + outerR * Math.cos(a1), cy + outerR * Math.sin(a1), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
            buf.func_225582_a_(cx + innerR * Math.cos(a2), cy + innerR * Math.sin(a2), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
            buf.func_225582_a_(cx + innerR * Math.cos(a1), cy + innerR * Math.sin(a1), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        }
        tess.func_78381_a();
        endDraw();
    }

    /**
     * Outlines a sector in three batches: the outer arc and the inner arc as line strips, then the
     * two radial edges as separate line pairs.
     */
    private void drawArcBorder(int cx, int cy, int innerR, int outerR,
                                double startAngle, double endAngle, int color) {
        float[] c = unpackColor(color);
        beginDraw();
        RenderSystem.lineWidth(1.5f);
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        // Uses <= so the strip has ARC_SMOOTHNESS + 1 points and reaches endAngle.
        for (int j = 0; j <= ARC_SMOOTHNESS; j++) {
            double a = startAngle + (endAngle - startAngle) * j / ARC_SMOOTHNESS;
            buf.func_225582_a_(cx + outerR * Math.cos(a), cy + outerR * Math.sin(a), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        }
        tess.func_78381_a();
        buf.func_181668_a(GL11.GL_LINE_STRIP, DefaultVertexFormats.field_181706_f);
        for (int j = 0; j <= ARC_SMOOTHNESS; j++) {
            double a = startAngle + (endAngle - startAngle) * j / ARC_SMOOTHNESS;
            buf.func_225582_a_(cx + innerR * Math.cos(a), cy + innerR * Math.sin(a), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        }
        tess.func_78381_a();
        buf.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181706_f);
        buf.func_225582_a_(cx + outerR * Math.cos(startAngle), cy + outerR * Math.sin(startAngle), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        buf.func_225582_a_(cx + innerR * Math.cos(startAngle), cy + innerR * Math.sin(startAngle), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        buf.func_225582_a_(cx + outerR * Math.cos(endAngle), cy + outerR * Math.sin(endAngle), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        buf.func_225582_a_(cx + innerR * Math.cos(endAngle), cy + innerR * Math.sin(endAngle), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        tess.func_78381_a();
        endDraw();
    }

    /**
     * Triangle fan around the centre vertex. The 65 rim points close the disc because the last
     * one, at 2PI, repeats the first.
     */
    private void drawFilledCircle(int cx, int cy, int radius, int color) {
        float[] c = unpackColor(color);
        beginDraw();
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        buf.func_225582_a_(cx, cy, 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        int segs = 64;
        for (int i = 0; i <= segs; i++) {
            double a = 2 * Math.PI * i / segs;
            buf.func_225582_a_(cx + radius * Math.cos(a), cy + radius * Math.sin(a), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        }
        tess.func_78381_a();
        endDraw();
    }

    private void drawCircleOutline(int cx, int cy, int radius, int color) {
        float[] c = unpackColor(color);
        beginDraw();
        RenderSystem.lineWidth(1.5f);
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(GL11.GL_LINE_LOOP, DefaultVertexFormats.field_181706_f);
        int segs = 64;
        // A line loop joins the last point back to the first, so 64 points are enough.
        for (int i = 0; i < segs; i++) {
            double a = 2 * Math.PI * i / segs;
            buf.func_225582_a_(cx + radius * Math.cos(a), cy + radius * Math.sin(a), 0).func_227885_a_(c[0], c[1], c[2], c[3]).func_181675_d();
        }
        tess.func_78381_a();
        endDraw();
    }

    /**
     * Blending lets the alpha in each colour show, and texturing is turned off for plain coloured
     * vertices. Every draw helper pairs this with endDraw, which turns texturing back on and
     * blending off.
     */
    private void beginDraw() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableTexture();
    }

    private void endDraw() {
        RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }

    /**
     * Reads an ARGB int into {r, g, b, a} floats in 0..1, the order the vertex colour calls take.
     * Example: 0x80FF0000 gives {1.0, 0.0, 0.0, about 0.502}.
     */
    private float[] unpackColor(int color) {
        return new float[]{
            ((color >> 16) & 0xFF) / 255f,
            ((color >>  8) & 0xFF) / 255f,
            (color         & 0xFF) / 255f,
            ((color >> 24) & 0xFF) / 255f
        };
    }

    /**
     * A string longer than max keeps max - 1 characters plus one ellipsis, so the result is
     * exactly max characters long.
     */
    private String truncate(String s, int max) {
        return s.length() > max ? s.substring(0, max - 1) + "\u2026" : s;
    }
}
