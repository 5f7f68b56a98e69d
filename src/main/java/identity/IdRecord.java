/*
 * Plain mutable record of an id token with its payload, version, timestamp and expiry.
 */
package identity;

public final class IdRecord {
    public long expiry;
    public byte[] payload;
    public int version;
    public long timestamp;
    public String token;
}
