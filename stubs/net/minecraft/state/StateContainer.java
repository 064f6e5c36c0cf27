// Stand-in for Minecraft 1.16.5 (the host): only what SlayCraftMod calls.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The state properties of an owner (a block) and its states, one canonical state object per
 * combination of values, made on first use.
 */
public class StateContainer<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateContainer(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableList(properties);
        this.factory = factory;
    }

    public O getOwner() { return owner; }

    public List<Property<?>> getProperties() { return properties; }

    /** getBaseState: every property at its first allowed value */
    public S func_177621_b() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getAllowedValues().iterator().next());
        return host$state(values);
    }

    /** The canonical state with these values (one value per property). */
    public S host$state(Map<Property<?>, Comparable<?>> values) {
        Map<Property<?>, Comparable<?>> key = new LinkedHashMap<>();
        for (Property<?> p : properties) key.put(p, values.get(p));
        // Each state is made here on first request, while Minecraft builds every combination when
        // the container is created.
        return states.computeIfAbsent(Collections.unmodifiableMap(key), k -> factory.apply(owner, k));
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /** add */
        public Builder<O, S> func_206894_a(Property<?>... added) {
            for (Property<?> p : added) {
                if (properties.contains(p)) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public StateContainer<O, S> create(O owner, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateContainer<>(owner, new ArrayList<>(properties), factory);
        }
    }
}
