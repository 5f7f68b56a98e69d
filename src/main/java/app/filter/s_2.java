package app.filter;

/** A failed result: a holds the cause. */
public final class s_2 {
    public final Throwable a;

    public s_2(Throwable a) {
        this.a = a;
    }
}
