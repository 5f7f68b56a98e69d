package state;

/** The last OAID result: the id, or "" after a failed lookup; null before any. */
public final class ValueStore {
    public static volatile String current;
}
