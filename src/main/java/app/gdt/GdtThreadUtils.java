package app.gdt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/** Runs adapter work on the main thread and remembers when each named load task last finished. */
public final class GdtThreadUtils {
    public static final ConcurrentHashMap<String, Long> finished = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void finishTask(Context context, String name) {
        finished.put(name, SystemClock.elapsedRealtime());
    }
}
