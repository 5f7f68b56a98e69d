package app.telemetry;

import android.os.SystemClock;

/** The crash SDK's periodic check; lock guards a check in progress. */
public final class TelemetryMonitor {
    public final Object lock = new Object();
    public final Runnable checkTask = this::check;
    public volatile long lastCheckTime;

    /** Records when the check ran (uptime ms). */
    public void check() {
        lastCheckTime = SystemClock.uptimeMillis();
    }
}
