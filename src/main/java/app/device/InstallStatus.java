package app.device;

import android.content.Context;
import android.util.Log;

import app.registry.ServiceRegistry;

/**
 * Whether the app's install has started (in memory, and persisted as "_install_started_v2" in the
 * applog preferences that prefs gives).
 */
public final class InstallStatus {
    public static boolean installStarted;

    public static final ServiceRegistry prefs = new ServiceRegistry() {
        @Override
        protected Object create(Context context) {
            return context.getApplicationContext().getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        }
    };

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
