// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

/** A piece of chat/GUI text with its style and appended siblings. */
public interface ITextComponent {
    /** The plain text of this component and its siblings (§ codes typed into the text stay). */
    String getString();

    /** getStyle */
    Style func_150256_b();

    /** deepCopy */
    IFormattableTextComponent func_230531_f_();
}
