/*
 * Immutable record holding a service name, a status code, four JSON objects and a duration. These
 * are the same seven values, in the same order, that reportSla sends to monitorSLA. The final
 * fields keep the references fixed, but the JSON objects they point to are still mutable.
 */
package app.monitor;

import org.json.JSONObject;

// SLA (Service Level Agreement) record
public final class SlaRecord {
    public final String service;
    public final int status;
    public final JSONObject category;
    public final JSONObject metric;
    public final JSONObject extra;
    public final JSONObject common;
    public final long duration;

    public SlaRecord(String service, int status, JSONObject category,
                     JSONObject metric, JSONObject extra,
                     JSONObject common, long duration) {
        this.service = service;
        this.status = status;
        this.category = category;
        this.metric = metric;
        this.extra = extra;
        this.common = common;
        this.duration = duration;
    }
}
