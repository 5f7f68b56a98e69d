package app.device;

import android.util.Log;

/** Debug log of the APM config readers. */
public final class MetricEntry {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
