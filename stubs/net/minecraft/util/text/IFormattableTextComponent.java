// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

/** A text component that can be appended to and styled; each call changes it and returns it. */
public interface IFormattableTextComponent extends ITextComponent {
    /** appendString */
    IFormattableTextComponent func_240702_b_(String text);

    /** append */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** setStyle */
    IFormattableTextComponent func_230530_a_(Style style);

    /** mergeStyle */
    IFormattableTextComponent func_240699_a_(TextFormatting formatting);
}
