package deviceid;

/** The ids kept for this install. */
public class DeviceIdInfo {
    public String appId;
    public String id;
    public String token;

    /** The ids saved for this install (prefs "device_id_info"), empty when none. */
    public static DeviceIdInfo of(android.content.Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("device_id_info", 0);
        DeviceIdInfo info = new DeviceIdInfo();
        info.id = prefs.getString("id", "");
        info.token = prefs.getString("token", "");
        return info;
    }
}
