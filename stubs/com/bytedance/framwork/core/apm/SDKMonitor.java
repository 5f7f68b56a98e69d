// Stand-in for the APM SDK monitor: keeps each reported record (kind, name, data) in order.
package com.bytedance.framwork.core.apm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SDKMonitor {
    public final List<String> reported = new ArrayList<>();

    /**
     * Only appends a line of text and drops the JSON arguments, where the SDK uploads the record.
     */
    public synchronized void monitorSLA(String service, int status, JSONObject category, JSONObject metric,
                                        JSONObject extra, JSONObject common, long duration) {
        reported.add("sla " + service + " " + status + " " + duration);
    }

    public synchronized void monitorService(String service, int status, JSONObject category, JSONObject metric,
                                            JSONObject extra, JSONObject common, long duration) {
        reported.add("service " + service + " " + status + " " + duration);
    }

    public synchronized void monitorCommonLogInternal(String logType, JSONObject data, long time) {
        reported.add("log " + logType + " " + data + " " + time);
    }
}
