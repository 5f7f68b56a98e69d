package metrics;

import android.content.Context;

import report.AppLogUploadConfig;

/** An applog instance that gathers one SDK's metrics and device ids. */
public class MetricsAggregator extends AppLogUploadConfig {
    public MetricsAggregator(Context context, String appId) {
        super(context, appId);
    }
}
