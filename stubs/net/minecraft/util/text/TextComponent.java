// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** The shared part of the text components: style and siblings. */
public abstract class TextComponent implements IFormattableTextComponent {
    protected final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = Style.field_240709_b_;

    /** This component's own text, without the siblings. */
    protected abstract String host$contents();

    /** A copy of this component alone (no style, no siblings). */
    protected abstract TextComponent host$copySelf();

    @Override public String getString() {
        StringBuilder b = new StringBuilder(host$contents());
        for (ITextComponent s : siblings) b.append(s.getString());
        return b.toString();
    }

    @Override public Style func_150256_b() { return style; }

    @Override public IFormattableTextComponent func_240702_b_(String text) {
        return func_230529_a_(new StringTextComponent(text));
    }

    @Override public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public IFormattableTextComponent func_230530_a_(Style style) {
        this.style = style;
        return this;
    }

    @Override public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        this.style = style.host$apply(formatting);
        return this;
    }

    @Override public IFormattableTextComponent func_230531_f_() {
        TextComponent copy = host$copySelf();
        copy.style = style;
        for (ITextComponent s : siblings) copy.siblings.add(s.func_230531_f_());
        return copy;
    }

    /**
     * toString gives the plain text here, unlike Minecraft, whose components print their style and
     * siblings.
     */
    @Override public String toString() { return getString(); }
}
