package app.gdt;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers when each loader (by name) last started an ad load.
 */
public final class LoadRecorder {
    public static final ConcurrentHashMap<String, Long> lastLoad = new ConcurrentHashMap<>();

    public static void record(Context context, String name) {
        lastLoad.put(name, SystemClock.elapsedRealtime());
    }
}
