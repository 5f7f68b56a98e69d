package heartbeat;

import java.io.File;

/** The file the crash SDK writes the time into every 30 s while the process lives. */
public final class HeartbeatFile {
    public static volatile long lastWriteTime;

    public static File getFile() {
        return new File(com.apm.insight.InsightGlobals.context.getFilesDir(), "npth/heartbeat");
    }
}
