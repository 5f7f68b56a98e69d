package z;

/**
 * Reads an enum stored as an int (its ordinal plus one, 0 meaning null) back as its ordinal.
 */
public final class g_2 {
    private g_2() {
    }

    public static int a(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
