// Stand-in for Forge 47 (host stub): dispatches events to listeners by type, in priority order; a canceled
// event reaches no later listener.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Entry(EventPriority priority, Class<?> type, Consumer<Event> listener) {}
    private final List<Entry> listeners = new CopyOnWriteArrayList<>();

    @Override public <T extends Event> void addListener(Listener<T> listener) {
        try {
            Method m = listener.getClass().getDeclaredMethod("writeReplace");
            m.setAccessible(true);
            String sig = ((SerializedLambda) m.invoke(listener)).getInstantiatedMethodType();
            Class<?> type = Class.forName(sig.substring(2, sig.indexOf(';')).replace('/', '.'), false, listener.getClass().getClassLoader());
            add(EventPriority.NORMAL, type, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't read the event type of " + listener, e);
        }
    }
    @Override public <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener) {
        add(priority, type, listener);
    }
    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, Class<?> type, Consumer<?> listener) {
        listeners.add(new Entry(priority, type, (Consumer<Event>) listener));
        listeners.sort(Comparator.comparing(Entry::priority));
    }
    /** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            // Methods that do not fit are skipped silently; Forge throws IllegalArgumentException
            // for a static method on an object or an instance method on a class.
            if (s == null || Modifier.isStatic(m.getModifiers()) != isClass || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object owner = isClass ? null : target;
            add(s.priority(), m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(owner, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }
    @Override public boolean post(Event event) {
        for (Entry e : listeners) {
            // Stops at the first cancel; Forge still calls later listeners registered to receive
            // canceled events.
            if (event.isCanceled()) break;
            if (e.type.isInstance(event)) e.listener.accept(event);
        }
        return event.isCanceled();
    }
}
