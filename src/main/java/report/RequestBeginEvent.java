/*
 * Built once per request; every field is final and set only in the constructor, and it keeps a
 * reference to the live HttpURLConnection rather than a copy of its state.
 */
package report;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import app.tracking.EventDispatcher;

/** The "do_request_begin" event: one request as it starts. method 0 is GET, 1 is POST. */
public final class RequestBeginEvent {
    public final EventDispatcher config;
    public final HttpURLConnection connection;
    public final String requestId;
    public final String url;
    public final JSONObject params;
    public final byte method;
    public final long startTime;

    public RequestBeginEvent(EventDispatcher config, HttpURLConnection connection, String requestId, String url, JSONObject params, byte method, long startTime) {
        this.config = config;
        this.connection = connection;
        this.requestId = requestId;
        this.url = url;
        this.params = params;
        this.method = method;
        this.startTime = startTime;
    }
}
