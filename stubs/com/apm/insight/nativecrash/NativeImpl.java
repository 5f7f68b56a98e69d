// Stand-in for APM insight's native crash bridge: records the lock files registered with it, the
// native capture switch (c), whether capture was started, and reads a process's CPU ticks.
package com.apm.insight.nativecrash;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class NativeImpl {
    public static final List<String> lockFiles = new ArrayList<>();
    /** Whether native crash capture is on. */
    public static volatile boolean c;
    public static volatile boolean started;

    public static synchronized void m(String lockPath) {
        lockFiles.add(lockPath);
    }

    public static void f(boolean enabled) {
        c = enabled;
    }

    public static void x() {
        started = true;
    }

    /** The CPU time (user + system) of process pid in clock ticks, from /proc/pid/stat. */
    public static long n(int pid) throws IOException {
        String stat = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/stat")));
        String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
        return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
    }
}
