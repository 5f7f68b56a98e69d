/*
 * Writes every message to the Android log under the one tag; the module id and tag arguments are
 * taken but never written out.
 */
package app.log;

import android.util.Log;

import java.util.List;

/**
 * The applog logger: writes to the Android log under tag "AppLog", filling each "{}" in the
 * message with the next argument. The int argument is the module id.
 */
public final class LogManager {
    public static final LogManager instance = new LogManager();

    public static Object getLogger() {
        return instance;
    }

    /**
     * Fills placeholders left to right: format("a {} b {}", 1) gives "a 1 b {}", and arguments
     * beyond the last placeholder are dropped. A null message or argument array returns the
     * message unchanged.
     */
    public static String format(String msg, Object... args) {
        if (msg == null || args == null) {
            return msg;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = msg.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(msg, from, at).append(arg);
            // Skips the two placeholder characters so the next search starts after them.
            from = at + 2;
        }
        return sb.append(msg.substring(from)).toString();
    }

    public void debug(int module, Object tag, String msg, Object... args) {
        Log.d("AppLog", format(msg, args));
    }

    public void info(int module, Object tag, String msg, Object... args) {
        Log.i("AppLog", format(msg, args));
    }

    public void warn(int module, Throwable t, String msg, Object... args) {
        Log.w("AppLog", format(msg, args), t);
    }

    public void error(int module, Throwable t, String msg, Object... args) {
        Log.e("AppLog", format(msg, args), t);
    }

    public void error(Object tag, String msg, Throwable t, Object... args) {
        Log.e("AppLog", format(msg, args), t);
    }

    /**
     * No placeholder filling here; the list's string form is put in front of the message.
     */
    public void error(List<String> tags, String msg, Throwable t) {
        Log.e("AppLog", tags + " " + msg, t);
    }
}
