// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    /** The event type is resolved from the consumer (lambda or method reference). */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls the listeners in priority order; true when the event ended up canceled. */
    boolean post(Event event);

    /**
     * Stand-in addition: a listener for an explicit event type, optionally only for the generic events
     * whose generic type is genericFilter (used by DeferredRegister).
     */
    <T extends Event> void host$addListener(Class<T> eventType, Class<?> genericFilter, EventPriority priority, Consumer<T> consumer);
}
