package records;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches a crash directory and hands the path of each file or directory that appears in it to the callback.
 */
public final class DirectoryObserver extends FileObserver {
    private final com.apm.insight.CrashDirectoryCallback callback;
    private final String dir;

    public DirectoryObserver(String path, com.apm.insight.CrashDirectoryCallback callback, String dir) {
        super(path, CREATE | MOVED_TO);
        this.callback = callback;
        this.dir = dir;
    }

    @Override
    public void onEvent(int event, String name) {
        if (name != null) {
            callback.onFileAdded(new File(dir, name).getPath());
        }
    }
}
