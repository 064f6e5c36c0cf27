// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

/** Literal text. */
public class StringTextComponent extends TextComponent {
    /** EMPTY */
    public static final ITextComponent field_240750_d_ = new StringTextComponent("");

    private final String text;

    public StringTextComponent(String text) { this.text = text; }

    @Override protected String host$contents() { return text; }

    @Override protected TextComponent host$copySelf() { return new StringTextComponent(text); }
}
