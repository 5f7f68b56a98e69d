package device;

import android.util.Log;

/** Error log of the device-id pieces. */
public final class DeviceLog {
    public static void e(Throwable t) {
        Log.e("DeviceLog", "error", t);
    }
}
