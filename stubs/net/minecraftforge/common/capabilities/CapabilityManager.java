// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import sun.misc.Unsafe;

/**
 * Registers capabilities and injects them into the static fields marked @CapabilityInject
 * (which are static final, so they are written with sun.misc.Unsafe after their class is initialised).
 */
public class CapabilityManager {
    public static final CapabilityManager INSTANCE = new CapabilityManager();

    private final Map<String, Capability<?>> capabilities = new HashMap<>();
    private final List<Field> injectFields = new ArrayList<>();

    /**
     * Forge rejects a null storage or factory, and a repeat with IllegalStateException; this stub
     * checks only the repeat.
     */
    public synchronized <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
        String name = type.getName();
        if (capabilities.containsKey(name)) {
            throw new IllegalArgumentException("Capability " + name + " is already registered");
        }
        Capability<T> cap = new Capability<>(name, storage, factory);
        capabilities.put(name, cap);
        for (Field f : injectFields) {
            if (f.getAnnotation(CapabilityInject.class).value().getName().equals(name)) inject(f, cap);
        }
    }

    /** Stand-in addition: the capability registered for a type, or null. */
    public synchronized Capability<?> host$get(Class<?> type) {
        return capabilities.get(type.getName());
    }

    /**
     * Stand-in addition (called by host.ModLoader for each mod class that names @CapabilityInject):
     * remembers the class's @CapabilityInject fields and fills those whose capability is already registered.
     */
    public synchronized void host$scan(Class<?> cls) {
        for (Field f : cls.getDeclaredFields()) {
            CapabilityInject ann = f.getAnnotation(CapabilityInject.class);
            if (ann == null || !Modifier.isStatic(f.getModifiers())) continue;
            injectFields.add(f);
            Capability<?> cap = capabilities.get(ann.value().getName());
            if (cap != null) inject(f, cap);
        }
    }

    private static void inject(Field f, Capability<?> cap) {
        try {
            // The class's own initialiser sets the field (to null) first, so initialise it before writing.
            Class.forName(f.getDeclaringClass().getName(), true, f.getDeclaringClass().getClassLoader());
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            unsafe.putObjectVolatile(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), cap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inject capability into " + f, e);
        }
    }
}
