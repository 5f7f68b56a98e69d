package oaid;

/** The last OAID looked up; "" after a failed lookup. */
public final class OaidHolder {
    public static volatile String oaid;
}
