package c2;

/**
 * The hash capacity helper of kotlin.collections.MapsKt.
 */
public final class Maps {
    /** mapCapacity(expectedSize): a hash capacity that holds expectedSize without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
