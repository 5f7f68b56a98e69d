package logging;

/** A log record's count, flags and time. */
public final class LogRecord {
    public int count;
    public int flags;
    public long timestamp;
}
