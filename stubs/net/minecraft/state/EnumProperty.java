// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> allowedValues;

    protected EnumProperty(String name, Class<T> valueClass, Collection<T> allowedValues) {
        super(name, valueClass);
        // Duplicate value names pass here; the game throws.
        this.allowedValues = List.copyOf(allowedValues);
    }

    /** create: every constant of the enum */
    public static <T extends Enum<T>> EnumProperty<T> func_177709_a(String name, Class<T> valueClass) {
        return new EnumProperty<>(name, valueClass, Arrays.asList(valueClass.getEnumConstants()));
    }

    @Override
    public Collection<T> getAllowedValues() { return allowedValues; }
}
