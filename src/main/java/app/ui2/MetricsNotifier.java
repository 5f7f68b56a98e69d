/*
 * Pairs a metric store with a listener list and a Handler for posting callbacks.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class MetricsNotifier implements MetricsCallback {
    public final MetricStore cache;
    public final Handler handler;
    public final ArrayList listeners = new ArrayList();

    public MetricsNotifier(DefaultMetricStore metricsCache, Looper looper) {
        this.cache = metricsCache;
        // A null looper leaves handler null, so no Handler is created.
        this.handler = looper != null ? new Handler(looper) : null;
    }
}
