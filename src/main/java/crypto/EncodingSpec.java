/*
 * Base type for payload encodings, where encode fills in type, flag and data.
 */
package crypto;

import java.io.UnsupportedEncodingException;

public abstract class EncodingSpec {
    public byte flag;

    public byte[] data;
    public byte type;

    public abstract void encode() throws UnsupportedEncodingException;
}
