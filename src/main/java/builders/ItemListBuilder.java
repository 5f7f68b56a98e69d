package builders;

/** A list under construction that can be frozen read-only. */
public class ItemListBuilder {
    public static final ItemListBuilder EMPTY = new ItemListBuilder();

    static {
        EMPTY.isReadOnly = true;
    }

    /** The builder this one is a view of, or null for a root builder. */
    public Object backing;
    public boolean isReadOnly;
    public int length;

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
