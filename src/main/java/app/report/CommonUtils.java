package app.report;

import java.io.Closeable;

/**
 * Small helpers of the report code.
 */
public final class CommonUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Response headers that may be copied into a response event: the server's own "x-tt-" and
     * "x-ss-" headers and the content headers.
     */
    public static boolean isAllowedHeader(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("x-tt-") || lower.startsWith("x-ss-") || lower.startsWith("content-");
    }

    /**
     * A udid is valid when it is not empty and not made of one repeated character (such as all
     * zeros).
     */
    public static boolean isValidUdid(String udid) {
        if (udid == null || udid.isEmpty()) {
            return false;
        }
        for (int i = 1; i < udid.length(); i++) {
            if (udid.charAt(i) != udid.charAt(0)) {
                return true;
            }
        }
        return false;
    }
}
