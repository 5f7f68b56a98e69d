/*
 * Reads a long or a nested object from JSON that may itself be null.
 */
package com.bytedance.sdk.dp.utils;

import org.json.JSONObject;

/** Null-safe reads of settings JSON. */
public final class JSON {
    public static long getLong(JSONObject json, String key) {
        // A null object and a missing key both give 0.
        return json == null ? 0 : json.optLong(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
