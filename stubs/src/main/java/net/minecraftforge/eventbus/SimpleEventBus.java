// Stand-in for Minecraft 1.20.1 / Forge 47 (not their code): a working event bus; listeners run by priority, then in registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SimpleEventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public SimpleEventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) {
            // Takes methods of any access and opens them with setAccessible, while Forge registers
            // only public ones.
            for (Method method : c.getDeclaredMethods()) {
                SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
                if (sub == null) {
                    continue;
                }
                boolean isStatic = Modifier.isStatic(method.getModifiers());
                if (isStatic != isClass) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method + " must be "
                            + (isClass ? "static when a class is registered" : "non-static when an object is registered"));
                }
                if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
                }
                method.setAccessible(true);
                Object receiver = isClass ? null : target;
                @SuppressWarnings("unchecked")
                Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
                Type genericFilter = genericArgument(method.getGenericParameterTypes()[0]);
                addSorted(new Listener(type, genericFilter, sub.priority(), sub.receiveCanceled(),
                        event -> invokeMethod(method, receiver, event), null, method.toString()));
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        @SuppressWarnings("unchecked")
        Consumer<Event> raw = (Consumer<Event>) consumer;
        // Forge works out the consumer's event type when it is added. This stub files it under
        // every Event and, in callUntyped, learns for each event class whether the lambda rejects
        // it.
        addSorted(new Listener(Event.class, null, priority, false, raw, consumer, consumer.toString()));
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        @SuppressWarnings("unchecked")
        Consumer<Event> raw = (Consumer<Event>) consumer;
        addSorted(new Listener(eventType, null, EventPriority.NORMAL, false, raw, null, consumer.toString()));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (!listener.eventType.isInstance(event) || !listener.matchesGeneric(event)) {
                continue;
            }
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            if (listener.untypedLambda != null) {
                callUntyped(listener, event);
            } else {
                listener.invoker.accept(event);
            }
        }
        return event.isCanceled();
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public String toString() {
        return "SimpleEventBus[" + name + ", " + listeners.size() + " listeners]";
    }

    private void addSorted(Listener listener) {
        int index = listeners.size();
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i).priority.ordinal() > listener.priority.ordinal()) {
                index = i;
                break;
            }
        }
        listeners.add(index, listener);
    }

    /**
     * A consumer added without its event type is tried with each event; when the lambda's own cast of the
     * argument fails, it does not take that event class, which is remembered.
     */
    private void callUntyped(Listener listener, Event event) {
        Class<?> eventClass = event.getClass();
        if (listener.rejected.contains(eventClass)) {
            return;
        }
        try {
            listener.invoker.accept(event);
        } catch (ClassCastException e) {
            if (!thrownByLambdaCast(e, listener.untypedLambda)) {
                throw e;
            }
            listener.rejected.add(eventClass);
        }
    }

    /**
     * Walks the trace from where the exception was thrown. Reaching callUntyped after only frames
     * of the lambda's class counts as the lambda's own cast failing. Any other frame first means
     * the failure came from deeper code, and callUntyped rethrows it.
     */
    private static boolean thrownByLambdaCast(ClassCastException e, Object lambda) {
        StackTraceElement[] trace = e.getStackTrace();
        String lambdaClass = lambda.getClass().getName();
        for (StackTraceElement frame : trace) {
            if (frame.getClassName().equals(SimpleEventBus.class.getName()) && frame.getMethodName().equals("callUntyped")) {
                return true;
            }
            if (!frame.getClassName().equals(lambdaClass)) {
                return false;
            }
        }
        return false;
    }

    private static void invokeMethod(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Type genericArgument(Type parameterType) {
        if (parameterType instanceof ParameterizedType pt && pt.getActualTypeArguments().length == 1) {
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType argPt) {
                return argPt.getRawType();
            }
            if (arg instanceof Class<?>) {
                return arg;
            }
        }
        return null;
    }

    private static final class Listener {
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> invoker;
        final Object untypedLambda;
        final String description;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                 Consumer<Event> invoker, Object untypedLambda, String description) {
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.invoker = invoker;
            this.untypedLambda = untypedLambda;
            this.description = description;
        }

        boolean matchesGeneric(Event event) {
            if (genericFilter == null || !(event instanceof GenericEvent<?> generic)) {
                return true;
            }
            return genericFilter.equals(generic.getGenericType());
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
