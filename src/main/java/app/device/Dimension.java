package app.device;

import android.util.Log;

/** Logging helpers of the pay and stat pieces. */
public final class Dimension {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(Throwable t) {
        Log.e("mspl", "error", t);
    }

    /** The parts joined with ", ". */
    public static String join(String[] parts) {
        return String.join(", ", parts);
    }
}
