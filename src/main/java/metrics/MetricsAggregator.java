package metrics;

import android.content.Context;

import report.AppConfig2;

/** An applog instance that gathers one SDK's metrics and device ids. */
public class MetricsAggregator extends AppConfig2 {
    public MetricsAggregator(Context context, String appId) {
        super(context, appId);
    }
}
