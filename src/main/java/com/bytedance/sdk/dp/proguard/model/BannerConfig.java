package com.bytedance.sdk.dp.proguard.model;

import org.json.JSONObject;

/** The "commerce" settings section: the banner size. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class BannerConfig {
    private final JSONObject json;

    public BannerConfig(JSONObject json) {
        this.json = json;
    }

    public Banner getBanner() {
        JSONObject part = json.optJSONObject("banner");
        return part == null ? null : new Banner(part);
    }

    /** Banner width, height and corner radius. */
    public static final class Banner {
        private final JSONObject json;

        Banner(JSONObject json) {
            this.json = json;
        }

        public int getWidth() {
            return json.optInt("width");
        }

        public int getHeight() {
            return json.optInt("height");
        }

        public int getRadius() {
            return json.optInt("radius");
        }
    }
}
