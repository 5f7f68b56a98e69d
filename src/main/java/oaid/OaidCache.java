package oaid;

/** The last OAID read from the device. */
public final class OaidCache {
    public static volatile String value;
}
