package device.identity;

import android.provider.Settings;

/**
 * Holds the shared device-id provider. initialize() installs the default one, which reads the
 * system's ANDROID_ID, unless a provider is already set.
 */
public final class DeviceIdHelper {
    public static IdProvider provider;

    public static synchronized void initialize() {
        if (provider == null) {
            provider = context -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
