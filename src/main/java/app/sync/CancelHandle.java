package app.sync;

/**
 * A cancellable handle: cancel() cancels it.
 */
public interface CancelHandle {
    void cancel();
}
