// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.nbt;

import java.util.Arrays;

/** A value tag (number, string or int array) with its type id; immutable. */
final class ValueNBT implements INBT {
    static final byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, INT_ARRAY = 11;

    final byte id;
    final Object value;

    ValueNBT(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    boolean isNumber() { return value instanceof Number; }

    @Override public byte func_74732_a() { return id; }

    @Override public INBT func_74737_b() {
        return value instanceof int[] ? new ValueNBT(id, ((int[]) value).clone()) : this;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ValueNBT)) return false;
        ValueNBT v = (ValueNBT) o;
        return id == v.id && Arrays.deepEquals(new Object[] {value}, new Object[] {v.value});
    }

    @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {value}) * 31 + id; }

    @Override public String toString() {
        switch (id) {
            case BYTE: return value + "b";
            case LONG: return value + "L";
            case FLOAT: return value + "f";
            case DOUBLE: return value + "d";
            // Strings are always wrapped in double quotes with inner ones escaped, whereas vanilla
            // switches to single quotes for a string that holds double quotes but no single ones.
            case STRING: return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            case INT_ARRAY: return "[I;" + Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", "") + "]";
            default: return String.valueOf(value);
        }
    }
}
