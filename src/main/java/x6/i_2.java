package x6;

/** A set under construction; a is its backing store, which can be frozen read-only. */
public final class i_2 {
    public static final i_2 b = new i_2(new Backing());

    static {
        b.a.m = true;
    }

    public final Backing a;
    public int size;

    public i_2(Backing a) {
        this.a = a;
    }

    public static final class Backing {
        /** Read-only. */
        public boolean m;

        /** Checks that the store may still change. */
        public void b() {
            if (m) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
