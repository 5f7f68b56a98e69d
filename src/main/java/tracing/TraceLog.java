package tracing;

import android.util.Log;

/** Error log of the applog pieces. */
public final class TraceLog {
    public static void error(Throwable t) {
        Log.e("AppLog", "error", t);
    }
}
