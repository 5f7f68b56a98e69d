package app.report;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.bytedance.applog.IOaidObserver;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import crashreport.OaidStore;
import identity.OpenIdHelper;
import oaidapi.OaidProvider;
import remote.ipc.RemoteProxyO;

/**
 * Loads the OAID once, on a worker thread that holds lock while it runs: it binds the Heytap
 * OpenID service and asks it through OpenIdHelper. The result goes into apiMap ("id",
 * "take_ms"). loading stays true while a load can still give an id, and turns false when the
 * service cannot be bound or fails.
 */
public final class OaidInfo {
    public static volatile HashMap apiMap;
    /** The last OAID and its model as a map, kept for observers and the listener. */
    public static volatile String oaidId;
    public static volatile HashMap oaidMap;
    public static volatile OaidChangeListener listener;

    public final Context context;
    public final ReentrantLock lock = new ReentrantLock();
    public volatile boolean loading = true;
    public final OaidStore store;
    public OaidProvider provider;
    public Object extra;
    private boolean started;

    public OaidInfo(Context context) {
        this.context = context.getApplicationContext();
        this.store = new OaidStore(this.context.getSharedPreferences("oaid", Context.MODE_PRIVATE));
    }

    public static Object[] observers() {
        return report.AppLogUploadConfig.OAID_OBSERVERS.toArray();
    }

    /** Tells each observer the OAID. */
    public static void dispatch(IOaidObserver.Oaid oaid, Object[] observers) {
        for (Object observer : observers) {
            ((IOaidObserver) observer).onOaidLoaded(oaid);
        }
    }

    public synchronized void startLoad() {
        if (started) {
            return;
        }
        started = true;
        new Thread(this::load, "OaidLoader").start();
    }

    private void load() {
        lock.lock();
        long start = SystemClock.elapsedRealtime();
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        ServiceLink link = null;
        try {
            link = ServiceLink.bind(context, intent);
            if (link == null) {
                loading = false;
                return;
            }
            IBinder binder = link.await(3000L);
            RemoteProxyO proxy = new RemoteProxyO();
            proxy.remote = binder;
            OpenIdHelper helper = new OpenIdHelper();
            helper.lockChannel = proxy;
            String id = helper.getOpenId(context);
            HashMap map = new HashMap();
            map.put("id", id);
            map.put("take_ms", SystemClock.elapsedRealtime() - start);
            apiMap = map;
            for (com.bytedance.applog.IOaidObserver observer : report.AppLogUploadConfig.OAID_OBSERVERS) observer.onOaidLoaded(new com.bytedance.applog.IOaidObserver.Oaid(id));
        } catch (Exception e) {
            loading = false;
        } finally {
            if (link != null) {
                link.close();
            }
            lock.unlock();
        }
    }
}
