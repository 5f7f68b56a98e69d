/*
 * Callable that looks up the active network through the application's ConnectivityManager and
 * returns its NetworkInfo. The result is null when no network is active.
 */
package app.device.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.Callable;

public final class ActiveNetworkTask implements Callable {
    public final Context context;

    @Override
    public final NetworkInfo call() {
        Object systemService = this.context.getApplicationContext().getSystemService("connectivity");
        return ((ConnectivityManager) systemService).getActiveNetworkInfo();
    }

    public ActiveNetworkTask(Context context) {
        this.context = context;
    }
}
