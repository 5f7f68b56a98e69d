package logging;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public final class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
