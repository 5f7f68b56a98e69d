/*
 * Writes text as UTF-8, overwriting or appending, after creating missing parent folders. The
 * mkdirs result is not checked, and errors from opening or writing surface as IOException.
 */
package fileio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes text to a file. */
public final class FileUtils {
    public static void writeText(String text, File file, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
