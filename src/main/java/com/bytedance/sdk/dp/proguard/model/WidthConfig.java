package com.bytedance.sdk.dp.proguard.model;

import org.json.JSONObject;

/** The "video" settings section. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class WidthConfig {
    private final JSONObject json;

    public WidthConfig(JSONObject json) {
        this.json = json;
    }

    public int getDefaultWidth() {
        return json.optInt("default_width");
    }
}
