/*
 * Creates the content SDK's metrics aggregator once, under the "ttdp" app id, and returns the same
 * instance afterwards.
 */
package com.bytedance.sdk.dp.utils;

import com.bytedance.sdk.dp.DPSdk;

import metrics.MetricsAggregator;

/** The content SDK's own applog instance, made on first use. */
public final class AppLogHolder {
    public static final String APP_ID = "ttdp";
    /**
     * volatile so that a thread skipping the lock still sees a fully built instance.
     */
    private static volatile MetricsAggregator instance;

    public static MetricsAggregator getInstance() {
        if (instance == null) {
            synchronized (AppLogHolder.class) {
                if (instance == null) {
                    // Takes the context that DPSdk holds at the first call.
                    instance = new MetricsAggregator(DPSdk.getContext(), APP_ID);
                }
            }
        }
        return instance;
    }
}
