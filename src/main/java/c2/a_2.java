package c2;

/**
 * kotlin.collections.MapsKt's capacity helper under its shrunk name.
 */
public final class a_2 {
    /** mapCapacity(expectedSize): a hash capacity that holds expectedSize without rehashing. */
    public static int B(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
