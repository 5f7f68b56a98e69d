package suspension;

/** The state of a cancelled continuation; cause is null for a plain cancel. */
public class CancelledResult {
    public final Throwable cause;

    public CancelledResult(Throwable cause) {
        this.cause = cause;
    }
}
