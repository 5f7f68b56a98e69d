/*
 * Builds a binary payload by joining twelve byte parts in a fixed order: a version byte, two id
 * bytes, an 8-byte timestamp, a random nonce, the encoding's type, flag and data, a 2-byte count,
 * a second nonce, an option flag and a random 4-byte trailer.
 */
package crypto;

import data.ValueHolder;

import options.PayloadOptions;

import security.RandomSource;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

public final class EncodedPayload extends ValueHolder {
    public static EncodedPayload create(String id, long timestamp, EncodingSpec encoding, short count, PayloadOptions random) throws UnsupportedEncodingException {
        EncodedPayload encodedPayload;
        SecureRandom secureRandom = RandomSource.secureRandom;
        byte[] version = {1};
        // Keeps only the low byte of the first two characters; an id shorter than two characters
        // throws StringIndexOutOfBoundsException.
        byte[] idBytes = {(byte) (id.charAt(0) & 0xff), (byte) (id.charAt(1) & 0xff)};
        // Timestamp in little-endian order.
        byte[] timestampBytes = {(byte) timestamp, (byte) (timestamp >> 8), (byte) (timestamp >> 16), (byte) (timestamp >> 24),
                (byte) (timestamp >> 32), (byte) (timestamp >> 40), (byte) (timestamp >> 48), (byte) (timestamp >> 56)};
        byte[] firstNonce = new byte[2];
        RandomSource.get().nextBytes(firstNonce);
        // encode must run first because it sets the type, flag and data read below.
        encoding.encode();
        byte[] typeBytes = {encoding.type};
        byte[] flagBytes = {encoding.flag};
        byte[] dataBytes = (byte[]) encoding.data.clone();
        // Count in little-endian order.
        byte[] countBytes = {(byte) count, (byte) (count >> 8)};
        byte[] secondNonce = new byte[2];
        RandomSource.get().nextBytes(secondNonce);
        byte[] empty = new byte[0];
        // Dereferences the options only to throw NullPointerException when they are null.
        random.getClass();
        byte[] optionFlag = {0};
        byte[] optionData = (byte[]) empty.clone();
        byte[] trailer = new byte[4];
        RandomSource.get().nextBytes(trailer);
        byte[][] parts = {version, idBytes, timestampBytes, firstNonce, typeBytes, flagBytes, dataBytes, countBytes,
                secondNonce, optionFlag, optionData, trailer};
        int total = 0;
        // With Utf8Encoding("hi") the total is 1+2+8+2+1+1+2+2+2+1+0+4 = 26 bytes.
        for (int index = 0; index < 12; index++) {
            total += parts[index].length;
        }
        // Concatenate all parts in order.
        byte[] result = null;
        int offset = 0;
        for (int index = 0; index < 12; index++) {
            byte[] part = parts[index];
            if (result == null) {
                // The first part seeds an array already sized to the total, zero-padded, and each
                // later part is copied in at the running offset.
                result = Arrays.copyOf(part, total);
                offset = part.length;
            } else {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        encodedPayload = new EncodedPayload(result, 1);
        return encodedPayload;
    }

    public EncodedPayload(Object value, int kind) {
        super(value, kind);
    }
}
