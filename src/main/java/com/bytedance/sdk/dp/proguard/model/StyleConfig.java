/*
 * Gives typed reads over the "style" settings section and its nested colors, text sizes, card
 * style and channel list. Each nested getter wraps a sub-object in a new reader, or returns null
 * when it is missing. Channels go through SettingsParser.parseChannels, which turns the array into
 * Channel values. Color strings default to null rather than "", so an absent color can be told
 * from an empty one.
 */
package com.bytedance.sdk.dp.proguard.model;

import java.util.List;

import org.json.JSONObject;

/** The "style" settings section. Each value is read from the section's JSON under the snake_case form of its getter's name. */
public final class StyleConfig {
    /**
     * Read on every call and never copied, so the nested readers work on parts of the same data.
     */
    private final JSONObject json;

    public StyleConfig(JSONObject json) {
        this.json = json;
    }

    public Colors getColors() {
        // Null when "colors" is missing or holds no object.
        JSONObject part = json.optJSONObject("colors");
        return part == null ? null : new Colors(part);
    }

    /** The "channels" list, or null when the section has none. */
    public List<Channel> getChannels() {
        // has() decides between null and a list. A missing key gives null, while a key holding an
        // empty array or a non-array value gives an empty list: {"channels":5} yields [], and {}
        // yields null.
        return json.has("channels") ? com.bytedance.sdk.dp.proguard.config.SettingsParser.parseChannels(json) : null;
    }

    public TextSizes getTextSizes() {
        JSONObject part = json.optJSONObject("text_sizes");
        return part == null ? null : new TextSizes(part);
    }

    public CardStyle getCardStyle() {
        JSONObject part = json.optJSONObject("card_style");
        return part == null ? null : new CardStyle(part);
    }

    public int getModeOne() {
        // Like the other int reads in this section, 0 when missing or non-numeric.
        return json.optInt("mode_one");
    }

    public int getModeTwo() {
        return json.optInt("mode_two");
    }

    /** Colors as "#rrggbb" strings. */
    public static final class Colors {
        private final JSONObject json;

        Colors(JSONObject json) {
            this.json = json;
        }

        public String getPrimaryColor() {
            // The null fallback makes a missing key return null instead of "".
            return json.optString("primary_color", null);
        }

        public String getSecondaryColor() {
            return json.optString("secondary_color", null);
        }

        public String getTertiaryColor() {
            return json.optString("tertiary_color", null);
        }

        public String getLightColor() {
            return json.optString("light_color", null);
        }

        public String getButtonColor() {
            return json.optString("button_color", null);
        }

        public String getTextColorDark() {
            return json.optString("text_color_dark", null);
        }

        public String getShadowColor() {
            return json.optString("shadow_color", null);
        }

        public String getBackgroundColor() {
            return json.optString("background_color", null);
        }

        public String getAccentColor() {
            return json.optString("accent_color", null);
        }

        public String getTitleColor() {
            return json.optString("title_color", null);
        }

        public String getSubtitleColor() {
            return json.optString("subtitle_color", null);
        }

        public String getHintColor() {
            return json.optString("hint_color", null);
        }

        public String getHighlightColor() {
            return json.optString("highlight_color", null);
        }
    }

    /** Text sizes in sp. */
    public static final class TextSizes {
        private final JSONObject json;

        TextSizes(JSONObject json) {
            this.json = json;
        }

        public int getTitleSize() {
            // Each size reads 0 when missing, so callers cannot tell an unset size from 0.
            return json.optInt("title_size");
        }

        public int getSubtitleSize() {
            return json.optInt("subtitle_size");
        }

        public int getTagSize() {
            return json.optInt("tag_size");
        }

        public int getTimeSize() {
            return json.optInt("time_size");
        }

        public int getSourceSize() {
            return json.optInt("source_size");
        }

        public int getCommentSize() {
            return json.optInt("comment_size");
        }

        public int getButtonSize() {
            return json.optInt("button_size");
        }

        public int getDescSize() {
            return json.optInt("desc_size");
        }

        public int getFooterSize() {
            return json.optInt("footer_size");
        }
    }

    /** Card corners, cover switch and black color. */
    public static final class CardStyle {
        private final JSONObject json;

        CardStyle(JSONObject json) {
            this.json = json;
        }

        public int getRadius() {
            // 0 when missing, as for small_radius and cover_flag.
            return json.optInt("radius");
        }

        public int getSmallRadius() {
            return json.optInt("small_radius");
        }

        public int getCoverFlag() {
            return json.optInt("cover_flag");
        }

        public String getBlackColor() {
            // Null when missing, like the Colors getters.
            return json.optString("black_color", null);
        }
    }

    /** A feed channel: its shown name and its category id. */
    public static final class Channel {
        /**
         * Both come straight from the channel entry: parseChannels only builds a Channel with a
         * non-empty id, while the name may be "".
         */
        public final String name;
        public final String id;

        public Channel(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }
}
