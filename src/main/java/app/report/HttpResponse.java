/*
 * Holds the outcome of one HTTP request and turns it into JSON for logging. toJson copies the app
 * id from the tracker's host config, the request id as nid, the status, the body bytes and text,
 * the time and a filtered header map. Any failure stops the filling and returns what was built so
 * far.
 */
package app.report;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.log.JsonSerializable;
import app.tracking.Tracker;

public final class HttpResponse implements JsonSerializable {
    public final Tracker config;
    public final String requestId;
    public final int statusCode;
    public final byte[] responseBytes;
    public final String responseString;
    public final long timeMillis;
    public final HttpURLConnection connection;

    public HttpResponse(Tracker config, String requestId, int statusCode, byte[] responseBytes, String responseString, long timeMillis, HttpURLConnection connection) {
        this.config = config;
        this.requestId = requestId;
        this.statusCode = statusCode;
        this.responseBytes = responseBytes;
        this.responseString = responseString;
        this.timeMillis = timeMillis;
        this.connection = connection;
    }

    @Override
    public JSONObject toJson() {
        Tracker tracker = this.config;
        JSONObject jSONObject = new JSONObject();

        try {
            jSONObject.put("appId", ((AppLogConfig) tracker.host).appId);
            jSONObject.put("nid", this.requestId);
            jSONObject.put("statusCode", this.statusCode);
            jSONObject.put("responseByte", this.responseBytes);
            jSONObject.put("responseString", this.responseString);
            jSONObject.put("time", this.timeMillis);

            JSONObject headerJson = null;
            // headerJson stays null when there is no connection or no headers, and put with a null
            // value leaves header out of the object.
            if (connection != null) {
                Map<String, List<String>> headers = connection.getHeaderFields();
                if (!headers.isEmpty()) {
                    headerJson = new JSONObject();
                    for (String key : headers.keySet()) {
                        // Only headers that CommonUtils.isAllowedHeader accepts are copied, each
                        // as its single value from getHeaderField; a header that fails to read is
                        // dropped alone rather than aborting the rest.
                        if (CommonUtils.isAllowedHeader(key)) {
                            try {
                                headerJson.put(key, connection.getHeaderField(key));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
            jSONObject.put("header", headerJson);
        } catch (Throwable ignored) {
        }
        return jSONObject;
    }
}
