package app.report;

import org.json.JSONObject;

/**
 * One metrics event handed to the reporter's observers, with its parameters.
 */
public class MetricsPayload {
    public JSONObject params;
}
