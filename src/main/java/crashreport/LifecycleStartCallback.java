package crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

/** Loads the OAID once at start: the store it keeps it in, the source it asks, and the last id. */
public final class LifecycleStartCallback {
    public static volatile String oaidId;
    public static final Set<Object> observerSet = new CopyOnWriteArraySet<>();

    public final OaidStore store;
    public final ReentrantLock lock = new ReentrantLock();
    public final Context context;
    public final FlagHolder provider;
    public Object extra;
    public HashMap oaidMap;

    public LifecycleStartCallback(Context context, OaidStore store, FlagHolder provider) {
        this.context = context;
        this.store = store;
        this.provider = provider;
    }

    public static Object[] observers() {
        return observerSet.toArray();
    }
}
