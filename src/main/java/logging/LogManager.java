package logging;

import android.util.Log;

/** The SDK's shared logger: formats messages and writes them to the Android log. */
public class LogManager implements Logger {
    private static final LogManager instance = new LogManager();

    public static Logger getInstance() {
        return instance;
    }

    public static Logger getLogger() {
        return instance;
    }

    /** Logs msg (formatted with args) at level as logMessage does, with t's stack when given. */
    public void log(int level, Throwable t, String msg, Object[] args) {
        Log.println(Math.min(Log.ASSERT, level + 2), "AppLog", format(msg, args) + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
    }

    public void error(Object tag, String msg, Throwable t, Object[] args) {
        logError(1, t, tag == null ? msg : tag + " " + msg, args);
    }

    /** Logs msg, formatted with args when there are any, at Android priority level + 2 (1 = DEBUG). */
    public void logMessage(int level, Object tag, String msg, Object[] args) {
        Log.println(Math.min(Log.ASSERT, level + 2), tag == null ? "AppLog" : String.valueOf(tag), format(msg, args));
    }

    public void logError(int level, Throwable t, String msg, Object[] args) {
        Log.e("AppLog", format(msg, args), t);
    }

    public void info(int level, Object tag, String msg, Object[] args) {
        logMessage(2, tag, msg, args);
    }

    public void warn(int level, Object tag, String msg, Object[] args) {
        logMessage(3, tag, msg, args);
    }

    public void error(int level, Throwable t, String msg, Object[] args) {
        logError(level, t, msg, args);
    }

    public void log(int level, Object tag, String msg, Throwable t) {
        log(level, t, tag == null ? msg : tag + " " + msg, (Object[]) null);
    }

    static String format(String msg, Object[] args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
