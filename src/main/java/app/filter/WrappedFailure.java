package app.filter;

/** A failed result: exception holds the cause. */
public final class WrappedFailure {
    public final Throwable exception;

    public WrappedFailure(Throwable exception) {
        this.exception = exception;
    }
}
