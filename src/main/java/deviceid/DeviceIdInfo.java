package deviceid;

/** The ids kept for this install. */
public class DeviceIdInfo {
    public String appId;
}
