package v6;

/**
 * A pair of values (the renamed kotlin.Pair): a is the first, b the second.
 */
public final class i_2 {
    public final Object a;
    public final Object b;

    public i_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
