package uploads;

import java.util.concurrent.ConcurrentLinkedQueue;

import events.EventCallback;

/**
 * Queue of events waiting to be sent, each with the callback handed along with it. Each send posts
 * the queue in order; the first that fails stays and ends the run.
 */
public final class EventSender {
    public static final ConcurrentLinkedQueue<Object[]> queue = new ConcurrentLinkedQueue<>();
    /** The event server: a setting, pointed at this machine. */
    public static String url = "http://127.0.0.1:8081/monitor/collect/c/exception";

    public static void send(Object event, EventCallback callback) {
        if (event != null) {
            queue.add(new Object[]{event, callback});
        }
        Object[] next;
        while ((next = queue.peek()) != null && CrashUploader.upload(url, next[0].toString(), false)) {
            queue.remove(next);
        }
    }
}
