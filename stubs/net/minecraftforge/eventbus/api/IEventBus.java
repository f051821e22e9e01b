// Stand-in for Forge (stubs/): an event bus; not Forge's code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listens to events of the listener's declared parameter type only. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** A Class: its static @SubscribeEvent methods; any other object: its instance @SubscribeEvent methods. */
    void register(Object target);

    /** Delivers the event to every matching listener in registration order; returns false (never cancelled). */
    boolean post(Event event);
}
