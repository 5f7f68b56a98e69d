/*
 * Gives typed reads over the "features" settings section, held as a JSON object and read afresh on
 * each call. Missing keys give 0 for ints and longs and false for booleans. The three list getters
 * share the strings helper and give an empty list when their array is absent.
 */
package com.bytedance.sdk.dp.proguard.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The "features" settings section: show switches, limits and channel lists. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class FeatureConfig {
    private final JSONObject json;

    public FeatureConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * Like every int getter here, this gives 0 when the key is missing or not a number, so an
     * unset switch reads the same as 0.
     */
    public int getShowAuthor() {
        return json.optInt("show_author");
    }

    public int getShowTime() {
        return json.optInt("show_time");
    }

    public int getShowComment() {
        return json.optInt("show_comment");
    }

    public int getShowLike() {
        return json.optInt("show_like");
    }

    public int getShowShare() {
        return json.optInt("show_share");
    }

    public int getShowFollow() {
        return json.optInt("show_follow");
    }

    public int getShowDislike() {
        return json.optInt("show_dislike");
    }

    public int getShowTag() {
        return json.optInt("show_tag");
    }

    public int getShowSource() {
        return json.optInt("show_source");
    }

    public int getShowDownload() {
        return json.optInt("show_download");
    }

    public int getShowAd() {
        return json.optInt("show_ad");
    }

    public int getShowRank() {
        return json.optInt("show_rank");
    }

    public int getShowNote() {
        return json.optInt("show_note");
    }

    public int getHideFlag() {
        return json.optInt("hide_flag");
    }

    public int getShowLabel() {
        return json.optInt("show_label");
    }

    public int getPreloadDepth() {
        return json.optInt("preload_depth");
    }

    public int getPrefetchLimit() {
        return json.optInt("prefetch_limit");
    }

    public int getPageLimit() {
        return json.optInt("page_limit");
    }

    public int getRetryFlagA() {
        return json.optInt("retry_flag_a");
    }

    public int getRetryFlagB() {
        return json.optInt("retry_flag_b");
    }

    public int getRetryFlagC() {
        return json.optInt("retry_flag_c");
    }

    public int getStatusA() {
        return json.optInt("status_a");
    }

    public int getStatusB() {
        return json.optInt("status_b");
    }

    public int getStatusD() {
        return json.optInt("status_d");
    }

    public long getTimeoutMs() {
        // optLong lets a millisecond value go past the int range; a missing key gives 0.
        return json.optLong("timeout_ms");
    }

    public boolean isEnabledFlagA() {
        // false when the key is missing, so an unset flag cannot be told apart from false.
        return json.optBoolean("enabled_flag_a");
    }

    public boolean isEnabledFlagB() {
        return json.optBoolean("enabled_flag_b");
    }

    public boolean isEnabledFlagC() {
        return json.optBoolean("enabled_flag_c");
    }

    public List<String> getWhiteList() {
        // A new list on each call; a key holding something other than an array gives an empty
        // list, as a missing key does.
        return strings(json.optJSONArray("white_list"));
    }

    public List<String> getBlackList() {
        return strings(json.optJSONArray("black_list"));
    }

    public List<String> getBlockedChannels() {
        return strings(json.optJSONArray("blocked_channels"));
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        // The null check in the loop condition turns a missing array into zero iterations. Entries
        // become strings through optString, so [1,"a"] gives ["1","a"].
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
