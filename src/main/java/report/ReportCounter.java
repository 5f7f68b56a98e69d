package report;

/** A retry counter: how many tries are allowed and how many were made. */
public final class ReportCounter {
    public final int limit;
    public int count;

    public ReportCounter(int limit, int count) {
        this.limit = limit;
        this.count = count;
    }
}
