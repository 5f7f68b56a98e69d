package checks;

import android.content.Context;

/**
 * Whether a context is set and its application is available.
 */
public final class ContextChecks {
    public static boolean isReady(Context context) {
        return context != null && context.getApplicationContext() != null;
    }
}
