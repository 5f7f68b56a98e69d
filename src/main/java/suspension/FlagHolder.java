/*
 * Holds the state of a cancellable continuation. The state is changed through refUpdater by
 * compare-and-set, and the decision through intUpdater. The state starts as EmptyState and becomes
 * a CancelledResult once cancelled.
 */
package suspension;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

/** The decision flags and state of a cancellable continuation (mode 1 plain, 2 reusable). */
public class FlagHolder {
    public static final AtomicIntegerFieldUpdater<FlagHolder> intUpdater =
            AtomicIntegerFieldUpdater.newUpdater(FlagHolder.class, "decision");
    public static final AtomicReferenceFieldUpdater<FlagHolder, Object> refUpdater =
            AtomicReferenceFieldUpdater.newUpdater(FlagHolder.class, Object.class, "state");
    public volatile int decision = 536870911;
    public volatile Object state = EmptyState.INSTANCE;
    public final int mode;
    public final Continuation<?> delegate;

    public FlagHolder(int mode, Continuation<?> delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /** Moves the state to cancelled; false when it already was. */
    public boolean tryCancel() {
        // If another thread changes the state between the read and the CAS, the CAS fails and the
        // loop re-reads the state. Once a CancelledResult is stored, every later call returns
        // false.
        while (true) {
            Object current = state;
            if (current instanceof CancelledResult) {
                return false;
            }
            // A cancel through this method always records a null cause.
            if (refUpdater.compareAndSet(this, current, new CancelledResult(null))) {
                return true;
            }
        }
    }
}
