// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/** An entity's synced values, stored by parameter (the client and server share one JVM, so no sync is needed). */
public class EntityDataManager {
    /** How many parameters each entity class has made (ids follow on from the superclass's). */
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<DataParameter<?>, Object> values = new HashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    /** createKey: a new parameter for the entity class */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        // No cap on ids here; the game throws past 254.
        int id = NEXT_ID.getOrDefault(clazz, nextIdOf(clazz.getSuperclass()));
        NEXT_ID.put(clazz, id + 1);
        return new DataParameter<>(id, serializer);
    }

    private static int nextIdOf(Class<?> clazz) {
        if (clazz == null || clazz == Object.class) return 0;
        Integer id = NEXT_ID.get(clazz);
        return id != null ? id : nextIdOf(clazz.getSuperclass());
    }

    /** register: the parameter's initial value; registering twice is an error */
    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key + " in " + entity.getClass().getSimpleName());
        values.put(key, value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key + " in " + entity.getClass().getSimpleName());
        return (T) values.get(key);
    }

    /** set */
    public <T> void func_187227_b(DataParameter<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key + " in " + entity.getClass().getSimpleName());
        // Unlike the game, a change here never calls the entity's data-change hook.
        values.put(key, value);
    }
}
