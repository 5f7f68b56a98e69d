package app.report;

import android.os.Handler;

/**
 * Sends batches of metrics events: observers hear of each event, the handler takes the batch
 * (message 1) and the flush (message 2).
 */
public final class MetricsReporter {
    public final Sender sender;
    public final Handler handler;

    public MetricsReporter(Sender sender, Handler handler) {
        this.sender = sender;
        this.handler = handler;
    }

    /** Who reports, and who hears of it. */
    public static final class Sender {
        public final Observers observers;
        public final Object owner;

        public Sender(Observers observers, Object owner) {
            this.observers = observers;
            this.owner = owner;
        }
    }

    /** Hands one metric to the observers. */
    public void report(MetricsPayload metric) {
        sender.observers.onEvent(sender.owner, metric);
    }

    public interface Observers {
        void onEvent(Object owner, MetricsPayload payload);
    }
}
