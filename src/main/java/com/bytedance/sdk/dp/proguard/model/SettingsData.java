/*
 * Holds one settings document as its parsed sections and update time. The overloaded setConfig
 * picks the field by the static type of its argument, so each model type fills exactly one
 * section. The getters return whatever was last set, and null until then.
 */
package com.bytedance.sdk.dp.proguard.model;

/** One settings document, section by section (a section is null when the document lacks it). */
public final class SettingsData {
    private long updateTime;
    private BannerConfig commerce;
    private WidthConfig video;
    private StyleConfig style;
    private FeatureConfig features;
    private ContentConfig content;
    private LogConfig log;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A null of a given model type clears that section, while a bare null literal does not compile
     * because all six overloads match it.
     */
    public void setConfig(BannerConfig config) {
        commerce = config;
    }

    public void setConfig(WidthConfig config) {
        video = config;
    }

    public void setConfig(StyleConfig config) {
        style = config;
    }

    public void setConfig(FeatureConfig config) {
        features = config;
    }

    public void setConfig(ContentConfig config) {
        content = config;
    }

    public void setConfig(LogConfig config) {
        log = config;
    }

    public BannerConfig getCommerce() {
        return commerce;
    }

    public WidthConfig getVideo() {
        return video;
    }

    public StyleConfig getStyle() {
        return style;
    }

    public FeatureConfig getFeatures() {
        return features;
    }

    public ContentConfig getContent() {
        return content;
    }

    public LogConfig getLog() {
        return log;
    }
}
