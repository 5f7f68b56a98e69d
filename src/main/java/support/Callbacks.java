package support;

import android.util.Log;

/** Logs caught errors; an instance tags a background task by its code. */
public final class Callbacks {
    public final int code;

    public Callbacks(int code) {
        this.code = code;
    }

    public static void logCatch(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
