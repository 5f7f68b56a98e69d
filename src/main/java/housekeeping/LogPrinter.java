package housekeeping;

import android.util.Log;

/** Debug log of the log engine. */
public final class LogPrinter {
    public static void print(String msg, Throwable t) {
        Log.d("LogEngine", msg, t);
    }
}
