package x6;

/** A set under construction; backing is its store, which can be frozen read-only. */
public final class SetBuilder {
    public static final SetBuilder EMPTY = new SetBuilder(new Backing());

    static {
        EMPTY.backing.isReadOnly = true;
    }

    public final Backing backing;
    public int size;

    public SetBuilder(Backing backing) {
        this.backing = backing;
    }

    public static final class Backing {
        /** Read-only. */
        public boolean isReadOnly;

        /** Checks that the store may still change. */
        public void checkIsMutable() {
            if (isReadOnly) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
