/*
 * Gives typed reads over the "content" settings section, which it keeps as a JSON object and reads
 * again on each call. Int getters yield 0 for a missing or non-numeric key, so 0 stands for both
 * unset and zero. The channel settings come out as a raw key-to-value map.
 */
package com.bytedance.sdk.dp.proguard.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** The "content" settings section: paddings, cache sizes, paging and per-category channels. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class ContentConfig {
    /**
     * Kept by reference and never copied, so changes to this object show up in later reads.
     */
    private final JSONObject json;

    public ContentConfig(JSONObject json) {
        this.json = json;
    }

    public int getCardPadding() {
        return json.optInt("card_padding");
    }

    public int getCardPaddingSmall() {
        return json.optInt("card_padding_small");
    }

    public int getCacheSizeMb() {
        return json.optInt("cache_size_mb");
    }

    public int getCacheCountLimit() {
        return json.optInt("cache_count_limit");
    }

    public int getImageCacheMb() {
        return json.optInt("image_cache_mb");
    }

    public int getVideoCacheMb() {
        return json.optInt("video_cache_mb");
    }

    public int getContentCacheMb() {
        return json.optInt("content_cache_mb");
    }

    public int getAudioCacheMb() {
        return json.optInt("audio_cache_mb");
    }

    public int getFileCacheMb() {
        return json.optInt("file_cache_mb");
    }

    public int getMaxCacheMb() {
        return json.optInt("max_cache_mb");
    }

    public int getLogEnabledFlag() {
        return json.optInt("log_enabled_flag");
    }

    public int getStatusC() {
        return json.optInt("status_c");
    }

    public int getPageSize() {
        return json.optInt("page_size");
    }

    public int getPageSizeLimit() {
        return json.optInt("page_size_limit");
    }

    public double getLoadRatio() {
        // The explicit 0 replaces optDouble's own NaN default, so a missing ratio reads as 0.0.
        return json.optDouble("load_ratio", 0);
    }

    public ChannelSettings getChannelSettings() {
        // Null when the key is missing or holds something other than an object.
        JSONObject part = json.optJSONObject("channel_settings");
        return part == null ? null : new ChannelSettings(part);
    }

    /** Per-category channel settings, keyed by category. */
    public static final class ChannelSettings {
        private final JSONObject json;

        ChannelSettings(JSONObject json) {
            this.json = json;
        }

        public Map<String, Object> getValues() {
            // Builds a fresh HashMap on each call, so edits to it never reach the JSON. Values
            // stay as stored, nested objects and arrays included, and key order is not kept. For
            // example, {"news":{"id":"a"},"video":1} maps "video" to 1 and "news" to its
            // JSONObject.
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.opt(key));
            }
            return values;
        }
    }
}
