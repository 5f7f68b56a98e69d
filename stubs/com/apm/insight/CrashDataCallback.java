// Stand-in for APM insight's per-aid crash data callback: its aid and the custom data it adds to a crash.
package com.apm.insight;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CrashDataCallback {
    /** Every registered aid and its callback. */
    public static final Map<String, CrashDataCallback> byAid = new ConcurrentHashMap<>();
    private final String aid;
    private final JSONObject data;

    public CrashDataCallback(String aid, JSONObject data) {
        this.aid = aid;
        this.data = data;
        byAid.put(aid, this);
    }

    public String getAid() {
        return aid;
    }

    public JSONObject getCrashData(CrashType type, Object extra, boolean all) {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", aid);
            json.put("crash_type", type.name());
            json.put("custom", data);
        } catch (Exception ignored) {
        }
        return json;
    }
}
