package oaid;

/** A retry counter: how many tries are allowed and how many were made. */
public final class CounterConfig {
    public final int limit;
    public int count;

    public CounterConfig(int limit, int count) {
        this.limit = limit;
        this.count = count;
    }
}
