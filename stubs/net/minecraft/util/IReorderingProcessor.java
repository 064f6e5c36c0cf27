// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util;

/** One line of text laid out by a font (see FontRenderer trimming); here it just carries the text. */
public interface IReorderingProcessor {
    String host$text();

    static IReorderingProcessor host$of(String text) { return () -> text; }
}
