package imageutil;

import android.os.Build;

/** Devices known to mishandle hardware bitmaps. */
public final class DeviceBlocklist {
    public static boolean blocked = "samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT == 26;
}
