// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/** An immutable text style: formatting codes and a font. Text is shown plain here, so nothing reads it back. */
public class Style {
    /** EMPTY */
    public static final Style field_240709_b_ = new Style(EnumSet.noneOf(TextFormatting.class), null);

    private final Set<TextFormatting> formatting;
    private final ResourceLocation font;

    private Style(Set<TextFormatting> formatting, ResourceLocation font) {
        this.formatting = formatting;
        this.font = font;
    }

    /** setFontId */
    public Style func_240719_a_(ResourceLocation font) { return new Style(formatting, font); }

    /** This style with the formatting code added (a colour replaces the previous colour). */
    public Style host$apply(TextFormatting f) {
        EnumSet<TextFormatting> s = formatting.isEmpty() ? EnumSet.noneOf(TextFormatting.class) : EnumSet.copyOf(formatting);
        if (f.host$isColor()) s.removeIf(TextFormatting::host$isColor);
        s.add(f);
        return new Style(s, font);
    }
}
