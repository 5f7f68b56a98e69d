package app.account.task;

/** The launch event the log engine saves when a session starts (table launch). */
public final class LaunchEvent extends app.report.LaunchEvent {
    public long eventId;
    public String versionName;
    public int versionCode;
    public String sharedId;
    public String userUniqueId;
    public String ssid;
    public String abSdkVersion;
    public int status;

    public void setTime(long time) {
        timestamp = time;
    }
}
