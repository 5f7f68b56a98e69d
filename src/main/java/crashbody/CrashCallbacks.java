package crashbody;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Registered per-aid crash data callbacks (com.apm.insight.CrashDataCallback). */
public final class CrashCallbacks {
    public static final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
}
