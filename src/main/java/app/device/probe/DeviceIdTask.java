/*
 * Callable that fetches a device id from DeviceIdHelper's provider. It returns null when no
 * provider exists or the provider throws.
 */
package app.device.probe;

import android.content.Context;
import android.os.Looper;

import device.identity.DeviceIdHelper;
import device.identity.IdProvider;

import java.util.concurrent.Callable;

public final class DeviceIdTask implements Callable {
    public final Context context;

    @Override
    public final String call() {
        Context context = this.context;
        String id;
        // Locking on DeviceIdHelper.class serializes initialize and the provider lookup across
        // threads.
        synchronized (DeviceIdHelper.class) {
            if (context == null) {
                throw new RuntimeException("Context is null");
            }
            // Calls from the main thread throw before any lookup is attempted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }
            DeviceIdHelper.initialize();
            IdProvider provider = DeviceIdHelper.provider;
            if (provider != null) {
                try {
                    id = provider.getId(context);
                    return id;
                } catch (Exception e) {
                    // a failing provider yields no id
                }
            }
            // Reached when there is no provider or the provider threw.
            id = null;
        }
        return id;
    }

    public DeviceIdTask(Context context) {
        this.context = context;
    }
}
