package app.monitor;

import org.json.JSONObject;

/** One SLA monitor call waiting to be reported. */
public class MonitorEntry {
    public String service;
    public int status;
    public JSONObject category;
    public JSONObject metric;
    public JSONObject extra;
    public JSONObject common;
    public long duration;
}
