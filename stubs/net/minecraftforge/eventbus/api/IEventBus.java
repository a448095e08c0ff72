// Stand-in for Forge 47 (host stub): an event bus. Listener lambdas are serializable so the bus can read
// the event type they take, as Forge reads it from their generic signature.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Listener<T> listener);
    <T extends Event> void addListener(EventPriority priority, Class<T> type, Consumer<T> listener);
    void register(Object target);
    boolean post(Event event);

    interface Listener<T> extends Consumer<T>, Serializable {}
}
