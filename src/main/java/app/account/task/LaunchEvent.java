package app.account.task;

import app.report.MetricsPayload;

/** The launch event the log engine saves when a session starts. */
public final class LaunchEvent extends MetricsPayload {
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
