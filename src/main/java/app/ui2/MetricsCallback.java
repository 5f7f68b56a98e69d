package app.ui2;

/**
 * Marker type of the objects that are told about aggregated metrics.
 */
public interface MetricsCallback {
}
