/*
 * Gives typed reads over the "log" settings section: counts, modes, timeouts and flags, plus
 * nested grid layouts. The section is held as JSON and read on each call, so nothing is parsed up
 * front. Layouts and Layout wrap nested objects the same way: each getter builds a new wrapper, or
 * returns null when its key holds no object.
 */
package com.bytedance.sdk.dp.proguard.model;

import org.json.JSONObject;

/** The "log" settings section: layouts, feed modes, counts and timeouts. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class LogConfig {
    private final JSONObject json;

    public LogConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Null when "layouts" is missing or not an object; otherwise each call wraps it in a new
     * Layouts.
     */
    public Layouts getLayouts() {
        JSONObject part = json.optJSONObject("layouts");
        return part == null ? null : new Layouts(part);
    }

    public int getRefreshIntervalSec() {
        // As with every int getter below, a missing or non-numeric key gives 0.
        return json.optInt("refresh_interval_sec");
    }

    public int getFeedMode() {
        return json.optInt("feed_mode");
    }

    public int getPullMode() {
        return json.optInt("pull_mode");
    }

    public int getDoubleColumnMode() {
        return json.optInt("double_column_mode");
    }

    public int getLayoutMode() {
        return json.optInt("layout_mode");
    }

    public int getMinCount() {
        return json.optInt("min_count");
    }

    public int getRetryTimes() {
        return json.optInt("retry_times");
    }

    public int getPreloadCount() {
        return json.optInt("preload_count");
    }

    public int getAutoPlayFlag() {
        return json.optInt("auto_play_flag");
    }

    public int getCacheExpireSec() {
        return json.optInt("cache_expire_sec");
    }

    public int getMaxCountA() {
        return json.optInt("max_count_a");
    }

    public int getMaxCountB() {
        return json.optInt("max_count_b");
    }

    public int getSortMode() {
        return json.optInt("sort_mode");
    }

    public int getChannelId() {
        return json.optInt("channel_id");
    }

    public int getTabHeight() {
        return json.optInt("tab_height");
    }

    public int getHeaderHeight() {
        return json.optInt("header_height");
    }

    public int getRetryFlagD() {
        return json.optInt("retry_flag_d");
    }

    public int getRetryFlagE() {
        return json.optInt("retry_flag_e");
    }

    public int getFullscreenFlag() {
        return json.optInt("fullscreen_flag");
    }

    public int getAdStyle() {
        return json.optInt("ad_style");
    }

    public int getRequestTimeoutSec() {
        return json.optInt("request_timeout_sec");
    }

    public int getReserveCount() {
        return json.optInt("reserve_count");
    }

    public int getListSize() {
        return json.optInt("list_size");
    }

    public long getLastUpdateMs() {
        // The long getters hold millisecond values that may pass the int range. Each gives 0 when
        // missing, so a 0 timeout means the key was absent or set to 0.
        return json.optLong("last_update_ms");
    }

    public long getReadTimeoutMs() {
        return json.optLong("read_timeout_ms");
    }

    public long getConnectTimeoutMs() {
        return json.optLong("connect_timeout_ms");
    }

    public long getWriteTimeoutMs() {
        return json.optLong("write_timeout_ms");
    }

    public long getPollIntervalMs() {
        return json.optLong("poll_interval_ms");
    }

    public long getIdleTimeoutMs() {
        return json.optLong("idle_timeout_ms");
    }

    public long getSplashDelayMs() {
        return json.optLong("splash_delay_ms");
    }

    public long getSplashTimeoutMs() {
        return json.optLong("splash_timeout_ms");
    }

    public boolean isDebug() {
        // Like the other boolean getters, false when the key is missing.
        return json.optBoolean("debug");
    }

    public boolean isTracking() {
        return json.optBoolean("tracking");
    }

    public boolean isAutoRefresh() {
        return json.optBoolean("auto_refresh");
    }

    /** The grid layouts, each a {rows, columns, spacing} object. */
    public static final class Layouts {
        /**
         * The "layouts" object, holding one nested object per grid kind.
         */
        private final JSONObject json;

        Layouts(JSONObject json) {
            this.json = json;
        }

        public Layout getCardLayout() {
            // Each Layout getter returns null when its key is missing or not an object, and a new
            // Layout otherwise, so callers must check for null before reading rows or columns.
            JSONObject part = json.optJSONObject("card_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getImageLayout() {
            JSONObject part = json.optJSONObject("image_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getVideoLayout() {
            JSONObject part = json.optJSONObject("video_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getAdLayout() {
            JSONObject part = json.optJSONObject("ad_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getTabLayout() {
            JSONObject part = json.optJSONObject("tab_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getStyleLayout() {
            JSONObject part = json.optJSONObject("style_layout");
            return part == null ? null : new Layout(part);
        }

        public Layout getFeatureLayout() {
            JSONObject part = json.optJSONObject("feature_layout");
            return part == null ? null : new Layout(part);
        }
    }

    /** Rows, columns and spacing of one grid. */
    public static final class Layout {
        /**
         * One grid object such as {"rows":2,"columns":3,"spacing":8}, read on each call.
         */
        private final JSONObject json;

        Layout(JSONObject json) {
            this.json = json;
        }

        public int getRows() {
            // 0 when missing, so a grid lacking rows and columns reads as 0 by 0.
            return json.optInt("rows");
        }

        public int getColumns() {
            return json.optInt("columns");
        }

        public int getSpacing() {
            return json.optInt("spacing");
        }
    }
}
