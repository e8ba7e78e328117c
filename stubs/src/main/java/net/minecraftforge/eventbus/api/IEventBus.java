// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): an event bus (the mod bus or MinecraftForge.EVENT_BUS).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    /** The event type is found when events are posted: events the consumer cannot take are skipped. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    /** Stand-in overload with the event type given; used by the stand-in's own plumbing. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    boolean post(Event event);
}
