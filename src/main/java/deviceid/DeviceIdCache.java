/*
 * Returns the install's app id, creating it on first use from 12 random bytes as 24 hex
 * characters. commit writes it before returning. Each call builds a new DeviceIdInfo with only
 * appId set.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/** The install's app id: 24 hex characters made on first use and kept in prefs "device_id_cache". */
public final class DeviceIdCache {
    public static DeviceIdInfo cached;

    public static DeviceIdInfo load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id_cache", Context.MODE_PRIVATE);
        String id = prefs.getString("app_id", null);
        if (id == null) {
            byte[] bytes = new byte[12];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x gives two digits for any byte, including a negative one: -1 gives ff and 10
                // gives 0a.
                sb.append(String.format("%02x", b));
            }
            id = sb.toString();
            prefs.edit().putString("app_id", id).commit();
        }
        DeviceIdInfo info = new DeviceIdInfo();
        info.appId = id;
        return info;
    }
}
