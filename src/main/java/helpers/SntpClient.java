package helpers;

/**
 * NTP packet timestamps (RFC 5905: seconds since 1900 and a 32-bit fraction, big-endian) and the
 * clock offset the last exchange measured, in milliseconds.
 */
public final class SntpClient {
    /** Seconds from 1900-01-01 to 1970-01-01. */
    public static final long OFFSET_1900_TO_1970 = 2208988800L;

    public long offset;

    /**
     * Writes time (Unix milliseconds) as the request's transmit timestamp, at byte 40.
     */
    public static void writeTimeStamp(byte[] buffer, long time) {
        long seconds = time / 1000L;
        long fraction = (time - seconds * 1000L) * 0x100000000L / 1000L;
        write32(buffer, 40, seconds + OFFSET_1900_TO_1970);
        write32(buffer, 44, fraction);
    }

    /**
     * Reads the timestamp at offset as Unix milliseconds.
     */
    public static long readTimeStamp(int offset, byte[] buffer) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static void write32(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
