// Stand-in for the host: hands each posted event to the @Subscribe methods of the registered
// objects that take its type. A subscriber's exception is logged and the others still get the event.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventBus {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(subscriber, event);
                        } catch (InvocationTargetException e) {
                            Log.error(type.getSimpleName() + "." + method.getName() + " failed", e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
