package w3;

/** Exception helpers. */
public final class a_2 {
    /** Adds other to t's suppressed exceptions, unless they are the same. */
    public static void h(Throwable t, Throwable other) {
        if (t != other) {
            t.addSuppressed(other);
        }
    }
}
