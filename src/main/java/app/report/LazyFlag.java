package app.report;

import cache.LazyValue;

/** The open-ID service check of the sync provider. */
public class LazyFlag extends LazyValue {
    public LazyFlag(int kind, int state) {
        super(kind, state);
    }
}
