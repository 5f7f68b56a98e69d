/*
 * Mutable error record with timing, a code and text. next chains records together, while the
 * static pool, poolSize and poolLock are shared by all instances.
 */
package app.velbedor;

public final class ErrorRecord {
    public static final Object poolLock = new Object();
    public static int poolSize;
    public static ErrorRecord pool;

    public ErrorRecord next;
    public Throwable error;
    public String message;
    public long start;
    public long end;
    public int code;
    public String detail;
}
