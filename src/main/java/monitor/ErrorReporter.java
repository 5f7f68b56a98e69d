package monitor;

/** Reports an exception the crash SDK caught in its own code. */
public final class ErrorReporter {
    public static void report(String tag, Throwable t) {
        CrashCatcher.report(tag, t);
    }
}
