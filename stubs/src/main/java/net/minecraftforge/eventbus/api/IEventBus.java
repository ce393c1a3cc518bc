// Stand-in for Forge 47's IEventBus: subscribers are registered, events are posted to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Returns whether the event ended up canceled. */
    boolean post(Event event);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);
}
