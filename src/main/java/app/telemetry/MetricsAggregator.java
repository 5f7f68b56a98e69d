package app.telemetry;

import android.content.Context;

import java.io.File;

/** The native crash guard's state: the count file, the count read from it, and the watcher. */
public final class MetricsAggregator {
    public final Context context;
    public int crashCount;
    public long startUptime;
    public boolean started;
    public boolean initialized;
    public CrashWatcher watcher;
    public Object config;

    public MetricsAggregator(Context context) {
        this.context = context;
    }

    /** files/npth/native_crash_count; its folder is made when missing. */
    public File getStateFile() {
        File dir = new File(context.getFilesDir(), "npth");
        dir.mkdirs();
        return new File(dir, "native_crash_count");
    }
}
