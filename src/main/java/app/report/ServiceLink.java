package app.report;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A binding to a vendor id service, for a worker thread to wait on. The connection arrives on
 * the main thread, so await must not be called there.
 */
public final class ServiceLink implements ServiceConnection {
    public final Context context;
    public final CompletableFuture<IBinder> binder = new CompletableFuture<>();

    private ServiceLink(Context context) {
        this.context = context;
    }

    /**
     * Binds the service; null when the system refuses the binding (no such service).
     */
    public static ServiceLink bind(Context context, Intent intent) {
        ServiceLink link = new ServiceLink(context.getApplicationContext());
        if (link.context.bindService(intent, link, Context.BIND_AUTO_CREATE)) {
            return link;
        }
        link.context.unbindService(link);
        return null;
    }

    public IBinder await(long timeoutMs) throws ExecutionException, InterruptedException, TimeoutException {
        return binder.get(timeoutMs, TimeUnit.MILLISECONDS);
    }

    public void close() {
        try {
            context.unbindService(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder.complete(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder.completeExceptionally(new IllegalStateException("Service disconnected: " + name));
    }
}
