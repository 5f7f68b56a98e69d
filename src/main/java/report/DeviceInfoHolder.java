/*
 * Reads registration fields from the AppLog header, returning an empty string for any key the
 * header lacks.
 */
package report;

import org.json.JSONObject;

/** An AppLog instance's device registration: the header the server filled in. */
public final class DeviceInfoHolder {
    public final app.report.AppLogConfig appLog;
    public final JSONObject header;

    public DeviceInfoHolder(app.report.AppLogConfig appLog) {
        this.appLog = appLog;
        // Keeps the header object held at construction, so a later reassignment of appLog.header
        // is not seen here.
        this.header = appLog.header;
    }

    public String getSsid() {
        return header.optString("ssid", "");
    }

    public String getUuid() {
        return header.optString("user_unique_id", "");
    }

    public String getUuidType() {
        return header.optString("user_unique_id_type", "");
    }
}
