package common;

import metrics.MetricRecorder;

/** Hands a caught error to the engine's metric recorder. */
public final class ErrorReporter {
    public static void report(Object monitor, Throwable t) {
        if (monitor instanceof MetricRecorder) {
            ((MetricRecorder) monitor).errors.add(t);
        }
    }
}
