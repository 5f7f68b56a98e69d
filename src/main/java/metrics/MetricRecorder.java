package metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the metric samples and errors an engine records. */
public final class MetricRecorder {
    public final List<MetricEvent> events = new CopyOnWriteArrayList<>();
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();

    public void record(MetricEvent event) {
        events.add(event);
    }
}
