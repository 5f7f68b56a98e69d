package crashreport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/** Keeps the binder of a bound service and releases the waiting thread once connected. */
public class ServiceBinder implements ServiceConnection {
    public final CountDownLatch latch;
    /** The BinderCall (mode 0) or ResultFetcher (mode 1) the binder is for. */
    public final Object caller;
    public final int mode;
    public IBinder binder;

    public ServiceBinder(CountDownLatch latch, Object caller, int mode) {
        this.latch = latch;
        this.caller = caller;
        this.mode = mode;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }
}
