package app.device;

import android.util.Log;

/**
 * Install state and the debug log used by the ad and content screens.
 */
public final class InstallStatus {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
