// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.state;

import java.util.Collection;

import net.minecraft.util.IStringSerializable;

/** A named block-state property with its allowed values. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Identity-compared here; the game's compare by name and value class.
     */
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public abstract Collection<T> getAllowedValues();

    /** The name a value is written with (e.g. in "facing=north"). */
    public static String host$valueName(Object value) {
        if (value instanceof IStringSerializable) return ((IStringSerializable) value).func_176610_l();
        if (value instanceof Enum) return ((Enum<?>) value).name().toLowerCase(java.util.Locale.ROOT);
        return String.valueOf(value);
    }

    @Override
    public String toString() { return name; }
}
