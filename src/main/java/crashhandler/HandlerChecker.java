package crashhandler;

import java.lang.Thread.UncaughtExceptionHandler;

/** Puts the crash handler back in front when another one replaced it; recheckCount counts the rechecks. */
public final class HandlerChecker {
    public final UncaughtExceptionHandler handler;
    public int recheckCount;
    public Runnable recheckTask;

    public HandlerChecker(UncaughtExceptionHandler handler) {
        this.handler = handler;
    }

    public void register() {
        if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
