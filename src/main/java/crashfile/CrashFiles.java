/*
 * Builds crash file paths: the crash root is the "npth" folder under the app's files directory,
 * and resolve names a child of any directory.
 */
package crashfile;

import android.content.Context;

import java.io.File;

/** Where crash files live. */
public final class CrashFiles {
    public static File resolve(File dir, String name) {
        return new File(dir, name);
    }

    public static File crashRoot(Context context) {
        return new File(context.getFilesDir(), "npth");
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
