// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

/** Reflection by SRG name; the stand-in's own fields carry their SRG names, so no mapping is needed. */
public class ObfuscationReflectionHelper {
    /** Sets the field named fieldName, declared by classToAccess, on instance. */
    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String fieldName) {
        try {
            Field field = classToAccess.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (ReflectiveOperationException e) {
            // Forge throws UnableToFindFieldException or UnableToAccessFieldException instead.
            throw new RuntimeException("cannot set " + fieldName + " of " + classToAccess.getName(), e);
        }
    }
}
