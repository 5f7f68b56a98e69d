package scheduling;

/** Whether native crash capture is enabled, and whether it was started. */
public final class NativeCrashState {
    public static volatile boolean enabled;
    public static volatile boolean nativeStarted;
}
