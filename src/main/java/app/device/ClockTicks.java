package app.device;

/** Milliseconds per clock tick; -1 until measured. */
public final class ClockTicks {
    public static long tickMillis = -1L;
}
