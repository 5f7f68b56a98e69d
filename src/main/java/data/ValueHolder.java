package data;

/**
 * A value together with the kind that tells how to read it.
 */
public class ValueHolder {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
