/*
 * Bundles one metrics setup: a name, a limit, lists of sources and keys, a required store and a
 * notifier, all fixed at construction.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MetricsConfig {
    public final MetricStore cache;
    public final String name;
    public final MetricsNotifier notifier;
    public final int limit;
    public final List sources;
    public final List keys;

    public MetricsConfig(String name, int limit, List sources, List metrics, MetricStore metricsCache, MetricsNotifier metricsNotifier) {
        // Only the store is checked for null; the other arguments, including the notifier, are
        // stored without checks.
        Intrinsics.checkNotNullParameter(metricsCache, "cache");
        this.name = name;
        this.limit = limit;
        this.sources = sources;
        this.keys = metrics;
        this.cache = metricsCache;
        this.notifier = metricsNotifier;
    }
}
