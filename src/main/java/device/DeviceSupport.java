/*
 * Reports whether the named package is installed by asking the package manager for it. Only the
 * not-found exception gives false.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the Coolpad device-id service is installed. */
public final class DeviceSupport {
    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
