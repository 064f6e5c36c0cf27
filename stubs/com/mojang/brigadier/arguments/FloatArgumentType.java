// Stand-in for Mojang's Brigadier: only what SlayCraftMod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A float within [min, max]. */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float min, max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only the two-bound factory exists here; Brigadier also offers floatArg() and floatArg(min).
     */
    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value = reader.readFloat();
        if (value < min || value > max) {
            reader.setCursor(start);
            throw reader.error(value < min ? "Float must not be less than " + min + ", found " + value
                                           : "Float must not be more than " + max + ", found " + value);
        }
        return value;
    }
}
