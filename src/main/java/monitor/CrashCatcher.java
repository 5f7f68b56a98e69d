package monitor;

import android.util.Log;

/** Reports an exception the crash SDK caught in its own code. */
public final class CrashCatcher {
    public static void report(String tag, Throwable t) {
        Log.w(tag, "caught", t);
    }
}
