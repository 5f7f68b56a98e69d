package stats;

/** Per slot: the hash of the last payload sent and when it was sent. */
public final class TimeRecords {
    public static final int SLOTS = 16;
    public static final int[] hashes = new int[SLOTS];
    public static final long[] times = new long[SLOTS];
}
