/*
 * Writes JSON arrays and objects to files as UTF-8 text, creating parent directories first and
 * replacing any existing content. Also checks whether a bitmap config is HARDWARE.
 */
package npth.util;

import android.graphics.Bitmap;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/** JSON files of crash bodies, and the hardware bitmap check. */
public final class FileUtils {
    public static void writeJsonArray(File file, JSONArray array) throws IOException {
        write(file, array.toString());
    }

    public static void writeJson(File file, JSONObject json) throws IOException {
        write(file, json.toString());
    }

    private static void write(File file, String text) throws IOException {
        File parent = file.getParentFile();
        // A bare file name has no parent, so no directory is made. The mkdirs result is not
        // checked, so a directory that could not be made surfaces as the open's IOException.
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean isHardware(Bitmap.Config config) {
        // The SDK check comes first because Bitmap.Config.HARDWARE exists only from API 26.
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }
}
