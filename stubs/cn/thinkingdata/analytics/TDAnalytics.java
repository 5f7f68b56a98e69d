// Stand-in for ThinkingData's TDAnalytics (analytics SDK, not served): records what is tracked.
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class TDAnalytics {

    /** One recorded call: kind is "track", "user_add" or "user_set_once". */
    public static final class Record {
        public final String kind;
        public final String name;
        public final JSONObject properties;

        Record(String kind, String name, JSONObject properties) {
            this.kind = kind;
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return kind + " " + name + " " + properties;
        }
    }

    private static final List<Record> records = Collections.synchronizedList(new ArrayList<>());
    private static volatile String appId;
    private static volatile String serverUrl;
    private static volatile String distinctId = UUID.randomUUID().toString();
    private static volatile String accountId;

    private TDAnalytics() {
    }

    public static void init(Context context, String appId, String serverUrl) {
        TDAnalytics.appId = appId;
        TDAnalytics.serverUrl = serverUrl;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Unlike the ThinkingData SDK, which queues tracked events for upload to its server, this only
     * appends a copy of the properties to the in-memory list.
     */
    public static void track(String eventName, JSONObject properties) {
        records.add(new Record("track", eventName, copy(properties)));
    }

    public static void userAdd(JSONObject properties) {
        records.add(new Record("user_add", null, copy(properties)));
    }

    public static void userSetOnce(JSONObject properties) {
        records.add(new Record("user_set_once", null, copy(properties)));
    }

    public static void login(String accountId) {
        TDAnalytics.accountId = accountId;
    }

    public static String getDistinctId() {
        return distinctId;
    }

    public static String getAccountId() {
        return accountId;
    }

    /** What has been recorded, oldest first. */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static void clearRecords() {
        records.clear();
    }

    private static JSONObject copy(JSONObject properties) {
        try {
            return properties == null ? new JSONObject() : new JSONObject(properties.toString());
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }
}
