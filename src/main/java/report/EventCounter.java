package report;

import java.util.concurrent.atomic.AtomicLong;

/** Source of tea_event_index values. */
public final class EventCounter {
    public static final AtomicLong counter = new AtomicLong();
}
