package common;

/** Holds one value, read as a number or as text. */
public interface ValueProvider {
    Double getDouble();

    String getStringValue();
}
