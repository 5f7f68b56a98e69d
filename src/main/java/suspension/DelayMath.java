package suspension;

/** Delay unit conversion. */
public final class DelayMath {
    /** Milliseconds as nanoseconds, saturating at the long range. */
    public static long millisToNanos(long millis) {
        if (millis <= 0) {
            return 0L;
        }
        return millis >= Long.MAX_VALUE / 1_000_000L ? Long.MAX_VALUE : millis * 1_000_000L;
    }
}
