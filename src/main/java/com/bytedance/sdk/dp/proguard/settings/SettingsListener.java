package com.bytedance.sdk.dp.proguard.settings;

import org.json.JSONObject;

/** Told each settings document the content SDK receives. */
public interface SettingsListener {
    void parseConfig(JSONObject data);
}
