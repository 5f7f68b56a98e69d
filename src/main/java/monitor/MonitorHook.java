package monitor;

/** Marks an object the monitor hands its hooks to. */
public interface MonitorHook {
}
