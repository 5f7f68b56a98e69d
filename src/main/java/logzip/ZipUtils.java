package logzip;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes log text into zip files. */
public final class ZipUtils {
    /** Writes dir/name, a zip holding content as the entry id. Failures are logged. */
    public static void zip(String id, String content, File dir, String name) {
        dir.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.putNextEntry(new ZipEntry(id));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        } catch (IOException e) {
            Log.w("logzip", "zip failed", e);
        }
    }
}
