package f7;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * kotlin.io.FilesKt under its shrunk name.
 */
public final class a_2 {
    /** resolve(relative): the path relative to dir. */
    public static File w(File dir, String relative) {
        return FilesKt.resolve(dir, relative);
    }
}
