package crashupload;

import java.io.File;

/** Upload work for native crashes kept under crashDir. */
public final class NativeCrashTask {
    public final File crashDir;

    public NativeCrashTask(File crashDir) {
        this.crashDir = crashDir;
    }
}
