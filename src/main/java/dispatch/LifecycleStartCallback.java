package dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** A continuation handed on to its delegate, with a state slot that can park a reusable holder. */
public class LifecycleStartCallback implements Continuation<Object> {
    public static final AtomicReferenceFieldUpdater<LifecycleStartCallback, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LifecycleStartCallback.class, Object.class, "state");
    public volatile Object state;
    public final Continuation<Object> delegate;

    public LifecycleStartCallback(Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
