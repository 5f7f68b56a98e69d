package z;

/**
 * Reads an enum stored as an int (its ordinal plus one, 0 meaning null) back as its ordinal.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
