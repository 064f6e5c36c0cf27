// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;

/**
 * A screen: its widgets (buttons, text fields) and input handling. For the launcher it can press
 * a button by its label, or click a label it draws itself (host$click), and type into its text
 * field (host$type).
 */
public abstract class Screen extends AbstractGui implements IGuiEventListener {
    protected final ITextComponent title;
    /** children: everything that gets input */
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
    /** minecraft */
    protected Minecraft field_230706_i_;
    /** width, height */
    public int field_230708_k_, field_230709_l_;
    /** the widgets that are drawn */
    protected final List<Widget> buttons = new ArrayList<>();
    /** font */
    protected FontRenderer field_230712_o_;
    private IGuiEventListener focused;

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    /** init(minecraft, width, height): clears the widgets and runs init. */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        this.field_230706_i_ = minecraft;
        this.field_230712_o_ = minecraft.field_71466_p;
        this.field_230708_k_ = width;
        this.field_230709_l_ = height;
        buttons.clear();
        field_230705_e_.clear();
        focused = null;
        func_231160_c_();
    }

    /** init: adds the widgets. */
    protected void func_231160_c_() {}

    /** addButton */
    protected <T extends Widget> T func_230480_a_(T widget) {
        buttons.add(widget);
        field_230705_e_.add(widget);
        return widget;
    }

    /** tick */
    public void func_231023_e_() {}

    /** render: draws the widgets. */
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        for (Widget widget : buttons) widget.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }

    /** renderBackground */
    public void func_230446_a_(MatrixStack matrixStack) {
        func_238651_a_(matrixStack, 0);
    }

    /** renderBackground(vOffset): draws nothing. */
    public void func_238651_a_(MatrixStack matrixStack, int vOffset) {}

    /** isPauseScreen */
    public boolean func_231177_au__() { return true; }

    /** shouldCloseOnEsc */
    public boolean func_231178_ax__() { return true; }

    /** onClose: back to the game. */
    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }

    /** removed: the screen was replaced. */
    public void func_231164_f_() {}

    /** mouseClicked: the first child that takes the click gets the focus. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only presses reach the children: releases, drags and scrolls are not passed on here,
        // unlike Minecraft's screens, which forward them.
        for (IGuiEventListener child : new ArrayList<>(field_230705_e_)) {
            if (child.func_231044_a_(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** keyPressed: Escape closes the screen if it allows it; other keys go to the focused child. */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Tab does not move the focus here, unlike Minecraft, where it cycles through the
        // children.
        if (keyCode == 256 && func_231178_ax__()) {
            func_231175_as__();
            return true;
        }
        return focused != null && focused.func_231046_a_(keyCode, scanCode, modifiers);
    }

    /** charTyped: to the focused child. */
    @Override
    public boolean func_231042_a_(char c, int modifiers) {
        return focused != null && focused.func_231042_a_(c, modifiers);
    }

    // ---- for the launcher ----

    /**
     * Clicks the thing labelled so: first the first visible, active button with that label, else a
     * string this screen draws (the screen is drawn once to find it, again with the mouse over it,
     * then clicked at its centre). Labels match exactly, then after dropping § codes, then after
     * also dropping decorations around the words (such as "► " or " «"). False if nothing matches.
     */
    public boolean host$click(String label) { return host$click(label, 1); }

    /** The same for the nth thing (from 1) with that label, where several share it. */
    public boolean host$click(String label, int nth) {
        for (int pass = 0; pass < 3; pass++) {
            int seen = 0;
            for (Widget widget : new ArrayList<>(buttons)) {
                if (widget instanceof Button && widget.visible && widget.active
                        && matches(widget.getMessage().getString(), label, pass) && ++seen == nth) {
                    ((Button) widget).press();
                    return true;
                }
            }
        }
        List<FontRenderer.host$Text> drawn = host$render(-1, -1);
        for (int pass = 0; pass < 3; pass++) {
            int seen = 0;
            for (FontRenderer.host$Text text : drawn) {
                if (matches(text.text, label, pass) && ++seen == nth) {
                    host$clickAt(text.x + text.width / 2, text.y + text.height / 2);
                    return true;
                }
            }
        }
        return false;
    }

    /** A left click at (x, y): the screen is drawn with the mouse there, then pressed and released. */
    public void host$clickAt(double x, double y) {
        host$render((int) x, (int) y);
        func_231044_a_(x, y, 0);
        func_231048_c_(x, y, 0);
    }

    /** A left-button drag from (x1, y1) to (x2, y2): press, one move, release. */
    public void host$drag(double x1, double y1, double x2, double y2) {
        func_231044_a_(x1, y1, 0);
        func_231045_a_(x2, y2, 0, x2 - x1, y2 - y1);
        func_231048_c_(x2, y2, 0);
    }

    private static boolean matches(String text, String label, int pass) {
        if (pass == 0) return text.equals(label);
        String plain = FontRenderer.host$strip(text).trim();
        if (pass == 1) return plain.equals(FontRenderer.host$strip(label).trim());
        return core(plain).equals(core(FontRenderer.host$strip(label))) && !core(plain).isEmpty();
    }

    /** The text from its first to its last letter or digit. */
    private static String core(String text) {
        int start = 0, end = text.length();
        while (start < end && !Character.isLetterOrDigit(text.codePointAt(start))) start++;
        while (end > start && !Character.isLetterOrDigit(text.codePointBefore(end))) end--;
        return text.substring(start, end);
    }

    /** Sets the text of the focused text field, else of the first one. False if there is none. */
    public boolean host$type(String text) {
        TextFieldWidget field = null;
        for (IGuiEventListener child : field_230705_e_) {
            if (child instanceof TextFieldWidget && (field == null || child == focused)) field = (TextFieldWidget) child;
        }
        if (field == null) return false;
        field.func_146180_a(text);
        return true;
    }

    /** The labels of the visible buttons (without § codes). */
    public List<String> host$buttons() {
        List<String> labels = new ArrayList<>();
        for (Widget widget : buttons) {
            if (widget instanceof Button && widget.visible) {
                labels.add(FontRenderer.host$strip(widget.getMessage().getString()));
            }
        }
        return labels;
    }

    /** The strings this screen draws (without § codes), in drawing order. */
    public List<String> host$texts() {
        List<String> texts = new ArrayList<>();
        for (FontRenderer.host$Text text : host$render(-1, -1)) texts.add(FontRenderer.host$strip(text.text));
        return texts;
    }

    /** Draws the screen once with the mouse at (mouseX, mouseY) and returns the strings drawn. */
    private List<FontRenderer.host$Text> host$render(int mouseX, int mouseY) {
        List<FontRenderer.host$Text> drawn = new ArrayList<>();
        FontRenderer.host$drawn = drawn;
        try {
            func_230430_a_(new MatrixStack(), mouseX, mouseY, 0f);
        } finally {
            FontRenderer.host$drawn = null;
        }
        return drawn;
    }
}
