/*
 * Creates one DelayedHandler on a dedicated HandlerThread at the first call and returns that
 * instance afterwards.
 */
package scheduling;

import android.os.Handler;
import android.os.HandlerThread;

/** The crash SDK's shared scheduler, on its own thread. */
public final class CacheKey {
    private static DelayedHandler scheduler;

    public static synchronized DelayedHandler scheduler() {
        if (scheduler == null) {
            HandlerThread thread = new HandlerThread("npth_default");
            // The thread must be started first, because getLooper waits for a started thread and
            // returns null on an unstarted one.
            thread.start();
            scheduler = new DelayedHandler(new Handler(thread.getLooper()));
        }
        return scheduler;
    }
}
