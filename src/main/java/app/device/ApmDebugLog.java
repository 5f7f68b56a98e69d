package app.device;

import android.util.Log;

/** Debug log of the APM config readers. */
public final class ApmDebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
