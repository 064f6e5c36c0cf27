// Stand-in for Forge 36 (the host): only what SlayCraftMod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** A plain event bus: listeners by event type, generic filter and priority. */
public class EventBus implements IEventBus {
    private static final class Listener {
        final Class<?> eventType;
        final Class<?> genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> call;

        Listener(Class<?> eventType, Class<?> genericFilter, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.call = call;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (genericFilter == null) return true;
            return event instanceof GenericEvent && genericFilter.equals(((GenericEvent<?>) event).getGenericType());
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();

    @Override
    public synchronized void register(Object target) {
        if (registered.put(target, Boolean.TRUE) != null) return;
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || m.isSynthetic()) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                OnlyIn onlyIn = m.getAnnotation(OnlyIn.class);
                // The stub's bus skips @OnlyIn methods meant for the other side. Forge's own bus
                // does not read @OnlyIn; in Forge, the loader removes those methods from the class
                // before any bus can see them.
                if (onlyIn != null && onlyIn.value() != FMLEnvironment.dist) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event parameter");
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(m.getParameterTypes()[0], genericFilter(m.getGenericParameterTypes()[0]),
                        sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event)));
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Cannot resolve the event type of listener " + consumer);
        }
        addTyped(type, null, EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void host$addListener(Class<T> eventType, Class<?> genericFilter, EventPriority priority, Consumer<T> consumer) {
        addTyped(eventType, genericFilter, priority, consumer);
    }

    @SuppressWarnings("unchecked")
    private synchronized void addTyped(Class<?> type, Class<?> filter, EventPriority priority, Consumer<?> consumer) {
        Consumer<Event> call = (Consumer<Event>) consumer;
        listeners.add(new Listener(type, filter, priority, false, call));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> order;
        synchronized (this) {
            order = new ArrayList<>(listeners);
        }
        Collections.sort(order, Comparator.comparingInt(l -> l.priority.ordinal()));
        for (Listener l : order) {
            if (!l.accepts(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCanceled();
    }

    /** The class named by the type argument of a listener's parameterized GenericEvent parameter, or null. */
    private static Class<?> genericFilter(Type param) {
        if (!(param instanceof ParameterizedType)) return null;
        ParameterizedType p = (ParameterizedType) param;
        if (!GenericEvent.class.isAssignableFrom((Class<?>) p.getRawType())) return null;
        Type arg = p.getActualTypeArguments()[0];
        if (arg instanceof Class) return (Class<?>) arg;
        if (arg instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) arg).getRawType();
        return null;
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
