package support;

import android.content.Context;

/** Answers Boolean.TRUE when an id source can be used in a context. */
public interface AvailabilityChecker {
    Object check(Context context);
}
