/*
 * Gives device facts as strings. kernelVersion reads the first line of /proc/version and falls
 * back to the os.version property on any read failure; a missing property gives "null". screenSize
 * gives width*height in pixels, for example "1080*2340".
 */
package compat;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/** System facts for the client-info string, and null-safe equality. */
public final class Compat {
    public static String kernelVersion() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return String.valueOf(System.getProperty("os.version"));
        }
    }

    public static String screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static boolean areEqual(Object a, Object b) {
        // Null equals only null.
        return a == null ? b == null : a.equals(b);
    }
}
