package app.device;

import android.util.Log;

/** Logs an error the SDK caught and carried on from. */
public final class ErrorReporter {
    public static void report(Throwable t) {
        Log.e("ApmInsight", "caught", t);
    }
}
