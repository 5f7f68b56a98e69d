// Stand-in for APM insight's native crash bridge: records the lock files registered with it.
package com.apm.insight.nativecrash;

import java.util.ArrayList;
import java.util.List;

public final class NativeImpl {
    public static final List<String> lockFiles = new ArrayList<>();

    public static synchronized void m(String lockPath) {
        lockFiles.add(lockPath);
    }
}
