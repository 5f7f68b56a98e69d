/*
 * Logging contract with debug, error, info, verbose and warning levels plus logK. Each method
 * takes a tag and a message, and every level except logK also has an overload that takes a
 * Throwable.
 */
package app.log.base;

public abstract class AbstractLogger {
    public abstract void logD(String tag, String message);

    public abstract void logD(String tag, String message, Throwable throwable);

    public abstract void logE(String tag, String message);

    public abstract void logE(String tag, String message, Throwable throwable);

    public abstract void logI(String tag, String message);

    public abstract void logI(String tag, String message, Throwable throwable);

    public abstract void logK(String tag, String message);

    public abstract void logV(String tag, String message);

    public abstract void logV(String tag, String message, Throwable throwable);

    public abstract void logW(String tag, String message);

    public abstract void logW(String tag, String message, Throwable throwable);
}
