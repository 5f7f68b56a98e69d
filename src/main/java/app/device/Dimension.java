package app.device;

import android.util.Log;

/** Logging helpers of the pay and stat pieces. */
public final class Dimension {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs a pay-flow event of a type (such as "biz") for the task whose params are given. */
    public static void recordEvent(biz.BizContext params, String type, String name, String msg) {
        Log.i("mspl", type + " " + name + " " + msg + " " + params);
    }

    public static void recordException(biz.BizContext params, String type, String name, Throwable t) {
        Log.e("mspl", type + " " + name + " " + params, t);
    }

    public static void error(Throwable t) {
        Log.e("mspl", "error", t);
    }

    /** Reports a failure of a module's probe: its category, name and detail. */
    public static void report(app.track.Tracker tracker, String category, String name, String detail) {
        Log.w(tracker.name, category + "," + name + "," + detail);
    }

    /** The parts joined with ", ". */
    public static String join(String[] parts) {
        return String.join(", ", parts);
    }
}
