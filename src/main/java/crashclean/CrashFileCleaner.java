package crashclean;

import com.apm.insight.CrashType;

import java.io.File;

/** Deletes the crash files of one type (files named with the type, or all for an empty prefix filter). */
public final class CrashFileCleaner {
    public static void cleanup(File root, CrashType type, String keep) {
        File[] files = root == null ? null : root.listFiles();
        if (files == null) {
            return;
        }
        String tag = type.name().toLowerCase();
        for (File file : files) {
            String name = file.getName();
            if (name.contains(tag) && (keep == null || keep.isEmpty() || !name.equals(keep))) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
