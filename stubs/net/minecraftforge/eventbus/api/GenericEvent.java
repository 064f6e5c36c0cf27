// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event with a type parameter; listeners declared with a parameterized type only get events of that type. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
