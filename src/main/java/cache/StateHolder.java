package cache;

import java.util.concurrent.Callable;

/** A value computed once by its initializer; ready tells whether it was. */
public final class StateHolder {
    public final Callable<?> initializer;
    public Object value;
    public boolean ready;

    public StateHolder(Callable<?> initializer) {
        this.initializer = initializer;
    }

    public Object compute() {
        try {
            return initializer.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
