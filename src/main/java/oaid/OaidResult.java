package oaid;

/** An OAID lookup's answer. */
public final class OaidResult {
    public String oaid;
}
