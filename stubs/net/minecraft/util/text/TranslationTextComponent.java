// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/** Text by translation key. There are no language files here: the text is the key, then any arguments. */
public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override protected String host$contents() {
        if (args.length == 0) return key;
        List<String> parts = new ArrayList<>();
        for (Object a : args) parts.add(a instanceof ITextComponent ? ((ITextComponent) a).getString() : String.valueOf(a));
        return key + " " + String.join(" ", parts);
    }

    @Override protected TextComponent host$copySelf() { return new TranslationTextComponent(key, args); }
}
