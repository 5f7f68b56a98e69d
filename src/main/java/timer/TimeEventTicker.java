/*
 * Keeps the tick's listeners together with the TickHandler that schedules the tick's messages.
 */
package timer;

import java.util.concurrent.CopyOnWriteArraySet;

/** Tells its listeners the time every 30 s. */
public final class TimeEventTicker {
    /**
     * Adding the same listener twice keeps one copy. Iteration works on a snapshot, so listeners
     * may be added or removed while being notified.
     */
    public final CopyOnWriteArraySet<TimeEventListener> listeners = new CopyOnWriteArraySet<>();
    public final TickHandler tickHandler;

    public TimeEventTicker(TickHandler tickHandler) {
        this.tickHandler = tickHandler;
    }
}
