package logging;

/** AppLog's default logger: hands each message to the applog logger. */
public final class AppLogger implements ILogger {
    private static final AppLogger DEFAULT = new AppLogger();

    public static ILogger getDefault() {
        return DEFAULT;
    }

    public void error(int module, Throwable t, String msg) {
        app.log.LogManager.instance.error(module, t, msg);
    }
}
