package com.bytedance.sdk.dp.proguard.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The content SDK's event bus: each posted event goes to every subscriber, on the poster's thread. */
public final class EventDispatcher {
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
