/*
 * Reports the device's active network type through Android's ConnectivityManager; the static
 * instance field holds the shared settings object.
 */
package sdkconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** SDK-wide settings; networkType gives the active network's type, -1 when offline. */
public final class SdkConfig {
    public static SdkConfig instance;

    public static int networkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // The value is the ConnectivityManager type constant of the active network; it is -1
            // when there is no active network or it is not connected.
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Exception e) {
            // Any failure, including a missing connectivity service (whose null manager throws on
            // use), also gives -1.
            return -1;
        }
    }
}
