// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.client.gui.widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

/** A one-line text field: its text, and a responder told of every change. */
public class TextFieldWidget extends Widget {
    private String text = "";
    private Consumer<String> responder;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent title) {
        super(x, y, width, height, title);
    }

    /** getText */
    public String func_146179_b() { return text; }

    /** setText */
    public void func_146180_a(String text) {
        // No cap here; the game truncates to 32 characters by default.
        this.text = text;
        if (responder != null) responder.accept(text);
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    /** Clicking inside focuses the field; clicking elsewhere unfocuses it. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        boolean inside = visible && isMouseOver(mouseX, mouseY);
        setFocused(inside);
        return inside;
    }

    /** charTyped: a focused field appends the character. */
    @Override
    public boolean func_231042_a_(char c, int modifiers) {
        // The game also rejects DEL (127).
        if (!func_230999_j_() || !active || c < ' ' || c == '§') return false;
        func_146180_a(text + c);
        return true;
    }

    /** keyPressed: a focused field deletes the last character on Backspace (259). */
    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (!func_230999_j_() || !active) return false;
        if (keyCode == 259 && !text.isEmpty()) {
            func_146180_a(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }
}
