/*
 * Wraps each section of a settings document in its model class and reads the feed channel list.
 * The six package-private parse methods share one rule: a null section gives null, and any other
 * section is wrapped as is. Each model reads its JSON later, in its getters. parseChannels is
 * public because StyleConfig.getChannels calls it from another package.
 */
package com.bytedance.sdk.dp.proguard.config;

import com.bytedance.sdk.dp.proguard.model.BannerConfig;
import com.bytedance.sdk.dp.proguard.model.ContentConfig;
import com.bytedance.sdk.dp.proguard.model.FeatureConfig;
import com.bytedance.sdk.dp.proguard.model.LogConfig;
import com.bytedance.sdk.dp.proguard.model.StyleConfig;
import com.bytedance.sdk.dp.proguard.model.WidthConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Turns each section of a settings document into its model; an absent section gives null. */
public final class SettingsParser {
    static BannerConfig parseCommerce(JSONObject json) {
        // Nothing is read here, so a malformed section only shows up when its getters run.
        return json == null ? null : new BannerConfig(json);
    }

    static WidthConfig parseVideo(JSONObject json) {
        return json == null ? null : new WidthConfig(json);
    }

    static StyleConfig parseStyle(JSONObject json) {
        return json == null ? null : new StyleConfig(json);
    }

    static FeatureConfig parseFeatures(JSONObject json) {
        return json == null ? null : new FeatureConfig(json);
    }

    static ContentConfig parseContent(JSONObject json) {
        return json == null ? null : new ContentConfig(json);
    }

    static LogConfig parseLog(JSONObject json) {
        return json == null ? null : new LogConfig(json);
    }

    /** The "channels" array of json, each entry {"name", "id"}; entries without an id are skipped. */
    public static List<StyleConfig.Channel> parseChannels(JSONObject json) {
        // json must not be null, since it is read at once; a missing or empty array gives an empty
        // list, never null.
        List<StyleConfig.Channel> channels = new ArrayList<>();
        JSONArray array = json.optJSONArray("channels");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // optString gives "" for a missing id. So for
            // [{"name":"Hot","id":"a"},{"name":"X"},"s"] only the first entry becomes a Channel,
            // and "s" is dropped because optJSONObject gives null for a non-object.
            if (item != null && item.optString("id").length() > 0) {
                channels.add(new StyleConfig.Channel(item.optString("name"), item.optString("id")));
            }
        }
        return channels;
    }
}
