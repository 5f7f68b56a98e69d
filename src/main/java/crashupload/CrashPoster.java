/*
 * Sends one crash report as a UTF-8 JSON POST with the crash time in a header. Any answer other
 * than 200 returns false and leaves every file in place, while connection and write errors
 * propagate as exceptions. Only after a 200 is the crash file deleted, then each direct entry of
 * the crash directory, then the directory itself; either may be null, as flushPending passes.
 */
package crashupload;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a crash body as JSON; on a 200 answer the crash file and its directory are removed. */
public final class CrashPoster {
    public static boolean upload(String url, String body, File crashDir, File crashFile, String time) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Crash-Time", time);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Even another 2xx code counts as failure; the finally block still disconnects before
            // false is returned.
            if (connection.getResponseCode() != 200) {
                return false;
            }
        } finally {
            connection.disconnect();
        }
        if (crashFile != null) {
            crashFile.delete();
        }
        if (crashDir != null) {
            File[] left = crashDir.listFiles();
            if (left != null) {
                for (File f : left) {
                    f.delete();
                }
            }
            crashDir.delete();
        }
        return true;
    }
}
