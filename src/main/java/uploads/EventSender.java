package uploads;

import java.util.concurrent.ConcurrentLinkedQueue;

import events.EventCallback;

/**
 * Queue of events waiting to be sent, each with the callback handed along with it.
 */
public final class EventSender {
    public static final ConcurrentLinkedQueue<Object[]> queue = new ConcurrentLinkedQueue<>();

    public static void send(Object event, EventCallback callback) {
        if (event != null) {
            queue.add(new Object[]{event, callback});
        }
    }
}
