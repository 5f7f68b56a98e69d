package app.sync;

/**
 * Owner of the semaphore segment factory; DEFAULT is the flag set a new semaphore starts with.
 */
public final class Flags {
    public static final int DEFAULT = 0;

    private Flags() {
    }
}
