package metrics;

/** One metric sample: a value (such as a delay in ms) and its kind. */
public final class MetricEvent {
    public final long value;
    public final int kind;

    public MetricEvent(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
