package app.report;

import org.json.JSONObject;

/**
 * A metrics event whose parameters are a JSON object; as a session's page summary it carries the
 * session, its foreground duration, the last page and the user it belongs to.
 */
public class JsonMetricsPayload extends MetricsPayload {
    public String sessionId;
    public long duration;
    public long createTime;
    public long stopTime;
    public long eventIndex;
    public long userId;
    public String userUniqueId;
    public int userType;
    public String ssid;
    public String abSdkVersion;
    public String lastPage;
    public JSONObject properties;
}
