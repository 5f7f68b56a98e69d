package app.velbedor;

public final class ErrorRecord {
    public static final Object LOCK = new Object();
    public static int MAX;
    public static ErrorRecord sLock;

    /**
     * next lets records form a singly linked chain.
     */
    public ErrorRecord next;
    public Throwable error;
    public String origin;
    public long startTime;
    public long endTime;
    public int code;
    public String ts;
}
