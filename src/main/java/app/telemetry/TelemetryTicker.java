package app.telemetry;

/** Runs the monitor's check every 500 ms through tickTask until stopped; lastTickTime is the last run's uptime. */
public final class TelemetryTicker {
    public static volatile long lastTickTime;
    public final TelemetryMonitor monitor;
    public volatile boolean stopped;
    /** The task that runs one tick and posts itself again. */
    public Runnable tickTask;

    public TelemetryTicker(TelemetryMonitor monitor) {
        this.monitor = monitor;
    }
}
