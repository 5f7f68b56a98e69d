/*
 * Encodes its text as UTF-8 under type 1.
 */
package crypto;

import java.io.UnsupportedEncodingException;

public final class Utf8Encoding extends EncodingSpec {
    public final String text;

    public Utf8Encoding(String text) {
        this.text = text;
    }

    @Override
    public void encode() throws UnsupportedEncodingException {
        this.type = 1;
        byte[] bytes = this.text.getBytes("UTF-8");
        this.data = bytes;
        // The flag keeps only the low byte of the length, so 300 bytes of text store a flag of 44.
        this.flag = (byte) bytes.length;
    }
}
