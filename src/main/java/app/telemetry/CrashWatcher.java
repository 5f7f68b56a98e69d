package app.telemetry;

/** Watches for native crashes on behalf of the guard whose state it holds. */
public final class CrashWatcher {
    public final MetricsAggregator aggregator;

    public CrashWatcher(MetricsAggregator aggregator) {
        this.aggregator = aggregator;
    }
}
