/*
 * Posts a JSON body over HttpURLConnection and reports success as a boolean. Errors are caught and
 * returned as false rather than thrown.
 */
package uploads;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a crash report (JSON text) to the crash upload URL; true when the server answers 200.
 */
public final class CrashUploader {
    public static boolean upload(String url, String body, boolean encrypt) {
        // A null URL or body fails at once, without opening a connection.
        if (url == null || body == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connecting and reading each wait at most 15 s before the call fails.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Only status 200 counts as success; any other code, other 2xx codes included, gives
            // false.
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout or an I/O error, gives false.
            return false;
        } finally {
            if (conn != null) {
                // The connection is released whether the upload succeeded or failed.
                conn.disconnect();
            }
        }
    }
}
