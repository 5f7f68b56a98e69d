/*
 * Keeps one process-wide set of display, layout, cache and network settings: the constructor seeds
 * hard-coded defaults, and each settings push overwrites them. As a SettingsListener, parseConfig
 * turns the JSON sections into a SettingsData, update passes each section to the matching apply
 * overload, and SettingsNotifier is told once every section has been copied into fields. Callers
 * then read plain getters, many of which turn 0/1 integer flags into booleans or swap a fallback
 * in for a sentinel value. Apart from instance, the fields are ordinary and take no lock. The
 * exception is defaultChannels, a synchronized list that apply(StyleConfig) refills in place and
 * getChannelList hands out directly.
 */
package com.bytedance.sdk.dp.proguard.config;

import com.bytedance.sdk.dp.proguard.model.WidthConfig;
import com.bytedance.sdk.dp.proguard.model.LogConfig;
import com.bytedance.sdk.dp.proguard.model.ContentConfig;
import com.bytedance.sdk.dp.proguard.model.BannerConfig;
import com.bytedance.sdk.dp.proguard.model.StyleConfig;
import com.bytedance.sdk.dp.proguard.model.SettingsData;
import com.bytedance.sdk.dp.proguard.model.FeatureConfig;
import com.bytedance.sdk.dp.proguard.event.PersonalRecEvent;
import com.bytedance.sdk.dp.proguard.event.SettingsNotifier;
import com.bytedance.sdk.dp.proguard.eventbus.EventDispatcher;
import com.bytedance.sdk.dp.proguard.settings.SettingsDispatcher;
import com.bytedance.sdk.dp.proguard.settings.SettingsListener;
import com.bytedance.sdk.dp.utils.JSON;
import com.bytedance.sdk.dp.utils.PrefsHelper;
import com.bytedance.sdk.dp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager implements SettingsListener {
    /**
     * Declared volatile so that the unsynchronized null check in getInstance sees either null or a
     * fully constructed object, never a partly initialised one.
     */
    private static volatile ConfigManager instance;

    /**
     * Each layout has a rows/columns/spacing triple, overwritten together by apply(LogConfig) when
     * that layout is present. The style and feature groups are the exception: they take rows,
     * columns and spacing into type, rows and columns, in that order.
     */
    private int cardRows;
    private int cardColumns;
    private int cardSpacing;
    private int imageRows;
    private int imageColumns;
    private int imageSpacing;
    private int videoRows;
    private int videoColumns;
    private int videoSpacing;
    private int adRows;
    private int adColumns;
    private int adSpacing;
    private int tabRows;
    private int tabColumns;
    private int tabSpacing;
    private int styleType;
    private int styleRows;
    private int styleColumns;
    private int featureType;
    private int featureRows;
    private int featureColumns;
    private int defaultWidth;
    /**
     * Sizes in megabytes, where -1 or lower selects a fixed fallback in the matching getter. The
     * image size starts at -1, so getImageCacheBytes returns the fallback until settings supply a
     * value.
     */
    private int imageCacheMb;
    private int videoCacheMb;
    private int contentCacheMb;
    private int audioCacheMb;
    private int fileCacheMb;
    private int maxCacheMb;
    private int layoutMode;
    private int pageSize;
    private int pageSizeLimit;
    /**
     * Kept in the range (0, 1] by apply(ContentConfig); anything outside that range becomes 0.4.
     */
    private double loadRatio;
    private long timeoutMs;
    /**
     * Hex color strings, including an eight-digit value with an alpha byte for the shadow. Each
     * getter substitutes its constructor default when the stored value does not pass
     * StringUtils.orDefault.
     */
    private String primaryColor;
    private String secondaryColor;
    private String tertiaryColor;
    private String lightColor;
    private String buttonColor;
    private String textColorDark;
    private String shadowColor;
    private String backgroundColor;
    private String accentColor;
    private String titleColor;
    private String subtitleColor;
    private String hintColor;
    private String highlightColor;
    private String blackColor;
    private int pageLimit;
    private int feedMode;
    private int pullMode;
    private int refreshIntervalSec;
    private int doubleColumnMode;
    private int fullscreenFlag;
    private int adStyle;
    /**
     * Stored in seconds; getRequestTimeoutMs multiplies by 1000, so the default of 2 gives 2000.
     */
    private int requestTimeoutSec;
    private int minCount;
    private int maxCountA;
    private int maxCountB;
    private int retryTimes;
    private int preloadCount;
    private int autoPlayFlag;
    private int cacheExpireSec;
    private int reserveCount;
    private long lastUpdateMs;
    private long readTimeoutMs;
    private long connectTimeoutMs;
    private long writeTimeoutMs;
    private long pollIntervalMs;
    private long idleTimeoutMs;
    private boolean debugFlag;
    private long splashDelayMs;
    private long splashTimeoutMs;
    private int listSize;
    private boolean trackingFlag;
    private int sortMode;
    private int channelId;
    private int tabHeight;
    private int headerHeight;
    private int titleTextSize;
    private int subtitleTextSize;
    private int tagTextSize;
    private int commentTextSize;
    private int timeTextSize;
    private int sourceTextSize;
    private int buttonTextSize;
    private int descTextSize;
    private int footerTextSize;
    /**
     * Plain HashMaps with no locking, so concurrent calls to setCustomValue or setExtraValue need
     * outside synchronization.
     */
    private Map<String, String> customValues;
    private Map<String, String> extraValues;
    /**
     * Starts from the stored preference and is written back under the same key by setPersonalRec.
     */
    private int personalRec;
    private int modeOne;
    private int modeTwo;
    private int showAuthorFlag;
    private int showTimeFlag;
    private int showCommentFlag;
    private int showLikeFlag;
    private int showShareFlag;
    private int showDislikeFlag;
    private int showFollowFlag;
    private int showTagFlag;
    private int showSourceFlag;
    private int showCoverFlag;
    private int showDownloadFlag;
    private int showAdFlag;
    private int showRankFlag;
    private int showNoteFlag;
    private int hideFlag;
    private int showLabelFlag;
    private int logEnabledFlag;
    private int cardRadius;
    private int cardRadiusSmall;
    private int cardPadding;
    private int cardPaddingSmall;
    private int cacheSizeMb;
    private int cacheCountLimit;
    private int bannerWidth;
    private int bannerHeight;
    private int bannerRadius;
    private int preloadDepth;
    private int prefetchLimit;
    private int retryFlagA;
    private int retryFlagB;
    private int retryFlagC;
    private int retryFlagD;
    private int retryFlagE;
    /**
     * Both lists start as Collections.emptyList, which is immutable: adding to them throws
     * UnsupportedOperationException. apply(FeatureConfig) replaces blockedChannels with whatever
     * list the config returns.
     */
    private List<String> blockedChannels;
    private List<String> hiddenChannels;
    /**
     * This list object is created once and never reassigned. getChannelList returns it directly,
     * so a caller holds the live list and should lock on it while iterating.
     */
    private List<StyleConfig.Channel> defaultChannels;

    /**
     * Maps a category key to its channel JSON and is replaced whole by apply(ContentConfig). Only
     * JSONObject values are used by getChannelList.
     */
    private Map<String, Object> rawConfig;
    /**
     * Replaced by reference in apply(FeatureConfig), with null included, and handed out as-is by
     * the getters.
     */
    private List<String> whiteList;

    private List<String> blackList;
    private boolean enabledFlagA;
    private boolean enabledFlagB;
    private boolean enabledFlagC;

    /**
     * The getters report status A, B and C as true only when the value is exactly 1.
     */
    private int statusA;

    private int statusB;

    private int statusC;

    private int statusD;
    /**
     * Not set in the constructor, so it keeps the Java default false until apply(LogConfig) runs.
     */
    private boolean autoRefresh;

    /**
     * Every default here matches the fallback literal used by the getters and apply methods (for
     * example pageSize 25, pageSizeLimit 400, loadRatio 0.4). Change both places together.
     */
    private ConfigManager() {
        cardRows = 4;
        cardColumns = 5;
        cardSpacing = 5;
        imageRows = 4;
        imageColumns = 5;
        imageSpacing = 5;
        videoRows = 4;
        videoColumns = 5;
        videoSpacing = 5;
        adRows = 3;
        adColumns = 3;
        adSpacing = 3;
        tabRows = 4;
        tabColumns = 5;
        tabSpacing = 5;
        styleType = 1;
        styleRows = 3;
        styleColumns = 3;
        featureType = 3;
        featureRows = 3;
        featureColumns = 3;
        defaultWidth = 0;
        imageCacheMb = -1;
        videoCacheMb = 800;
        contentCacheMb = 800;
        audioCacheMb = 800;
        fileCacheMb = 800;
        maxCacheMb = 1440;
        layoutMode = 1;
        pageSize = 25;
        pageSizeLimit = 400;
        loadRatio = 0.4;
        timeoutMs = 3000;
        primaryColor = "#f04142";
        secondaryColor = "#f04142";
        tertiaryColor = "#f04142";
        lightColor = "#fff2f2";
        buttonColor = "#f04142";
        textColorDark = "#222222";
        shadowColor = "#0a202225";
        backgroundColor = "#ffffff";
        accentColor = "#ec494c";
        titleColor = "#222222";
        subtitleColor = "#999999";
        hintColor = "#999999";
        highlightColor = "#FA3E40";
        blackColor = "#000000";
        pageLimit = 24;
        feedMode = 0;
        pullMode = 0;
        refreshIntervalSec = 60;
        doubleColumnMode = 2;
        fullscreenFlag = 1;
        adStyle = 0;
        requestTimeoutSec = 2;
        minCount = -1;
        maxCountA = -1;
        maxCountB = -1;
        retryTimes = -1;
        preloadCount = -1;
        autoPlayFlag = 1;
        cacheExpireSec = 60;
        reserveCount = 0;
        lastUpdateMs = 0;
        readTimeoutMs = 7000;
        connectTimeoutMs = 5000;
        writeTimeoutMs = 7000;
        pollIntervalMs = 12000;
        idleTimeoutMs = 14000;
        debugFlag = false;
        splashDelayMs = 3000;
        splashTimeoutMs = 5000;
        listSize = 16;
        trackingFlag = false;
        sortMode = 0;
        channelId = -1;
        tabHeight = 60;
        headerHeight = 30;
        titleTextSize = 17;
        subtitleTextSize = 12;
        tagTextSize = 15;
        commentTextSize = 15;
        timeTextSize = 13;
        sourceTextSize = 14;
        buttonTextSize = 17;
        descTextSize = 12;
        footerTextSize = 12;
        customValues = new HashMap<>();
        extraValues = new HashMap<>();
        // Reads the persisted value, using 1 when nothing has been stored yet.
        personalRec = PrefsHelper.getDefault().getInt("personalRec", 1);
        modeOne = 0;
        modeTwo = 0;
        showAuthorFlag = 1;
        showTimeFlag = 1;
        showCommentFlag = 1;
        showLikeFlag = 1;
        showShareFlag = 1;
        showDislikeFlag = 1;
        showFollowFlag = 1;
        showTagFlag = 0;
        showSourceFlag = 1;
        showCoverFlag = 0;
        showDownloadFlag = 0;
        showAdFlag = 0;
        showRankFlag = 1;
        showNoteFlag = 1;
        hideFlag = 1;
        showLabelFlag = 0;
        logEnabledFlag = 0;
        cardRadius = 4;
        cardRadiusSmall = 4;
        cardPadding = 16;
        cardPaddingSmall = 5;
        cacheSizeMb = 8;
        cacheCountLimit = 20;
        bannerWidth = 70;
        bannerHeight = 70;
        bannerRadius = 50;
        preloadDepth = 1;
        prefetchLimit = 1;
        retryFlagA = 1;
        retryFlagB = 1;
        retryFlagC = 1;
        retryFlagD = 1;
        retryFlagE = 1;
        blockedChannels = Collections.emptyList();
        hiddenChannels = Collections.emptyList();
        // Wrapped with Collections.synchronizedList so that readers and the clear/addAll in
        // apply(StyleConfig) share a single lock object.
        defaultChannels = Collections.synchronizedList(new ArrayList<StyleConfig.Channel>());
        rawConfig = new HashMap<>();
        whiteList = new ArrayList<>();

        blackList = new ArrayList<>();

        enabledFlagA = true;

        enabledFlagB = true;

        enabledFlagC = true;

        statusA = 0;

        statusB = 0;

        statusC = 1;

        statusD = 1;

        // Registering here means the first getInstance call, from whatever thread, also subscribes
        // the singleton through SettingsDispatcher.
        SettingsDispatcher.getInstance().register(this);
        // Runs after defaultChannels exists (it is created above), since every entry is appended
        // to that list.
        initDefaultChannels();
    }

    /**
     * Uses double-checked locking: only the first calls race into the synchronized block, the
     * inner check stops a second construction, and later calls return without locking.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * Appends 30 label and key pairs to defaultChannels in a fixed order, with the key "__all__"
     * first. The constructor is its only caller; a second call would append the same pairs again.
     */
    private void initDefaultChannels() {
        androidx.compose.runtime.changelist.Strings.addChannel("推荐", "__all__", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("视频", "video", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("热点", "news_hot", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("社会", "news_society", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("娱乐", "news_entertainment", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("科技", "news_tech", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("懂车帝", "news_car", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("财经", "news_finance", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("军事", "news_military", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("体育", "news_sports", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("宠物", "news_pet", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("人文", "news_culture", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("国际", "news_world", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("时尚", "news_fashion", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("游戏", "news_game", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("旅游", "news_travel", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("历史", "news_history", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("探索", "news_discovery", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("美食", "news_food", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("养生", "news_regimen", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("健康", "news_health", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("育儿", "news_baby", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("故事", "news_story", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("美文", "news_essay", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("教育", "news_edu", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("房产", "news_house", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("职场", "news_career", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("摄影", "news_photography", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("动漫", "news_comic", defaultChannels);
        androidx.compose.runtime.changelist.Strings.addChannel("星座", "news_astrology", defaultChannels);
    }

    /**
     * Like every color getter, this returns the stored string or the constructor's literal. This
     * matters because apply(StyleConfig) copies each color from the colors block without checking
     * it.
     */
    public String getButtonColor() {
        return StringUtils.orDefault(buttonColor, "#f04142");
    }

    public String getTextColorDark() {
        return StringUtils.orDefault(textColorDark, "#222222");
    }

    public String getShadowColor() {
        return StringUtils.orDefault(shadowColor, "#0a202225");
    }

    public String getBackgroundColor() {
        return StringUtils.orDefault(backgroundColor, "#ffffff");
    }

    public String getAccentColor() {
        return StringUtils.orDefault(accentColor, "#ec494c");
    }

    public String getTitleColor() {
        return StringUtils.orDefault(titleColor, "#222222");
    }

    public String getSubtitleColor() {
        return StringUtils.orDefault(subtitleColor, "#999999");
    }

    public String getHintColor() {
        return StringUtils.orDefault(hintColor, "#999999");
    }

    public String getHighlightColor() {
        return StringUtils.orDefault(highlightColor, "#FA3E40");
    }

    public String getBlackColor() {
        return StringUtils.orDefault(blackColor, "#000000");
    }

    /**
     * This getter and the next two return the card triple. getItemMargin and getItemPadding return
     * the first two values of the image triple, as written by apply(LogConfig).
     */
    public int getPreviewRows() {
        return cardRows;
    }

    public int getPreviewColumns() {
        return cardColumns;
    }

    public int getItemSpacing() {
        return cardSpacing;
    }

    public int getItemMargin() {
        return imageRows;
    }

    public int getItemPadding() {
        return imageColumns;
    }

    /**
     * Sections are applied in this fixed order. Each apply overload returns at once on a null
     * section, so a section missing from a push leaves its fields at their previous values rather
     * than resetting them to defaults.
     */
    public void update(SettingsData config) {
        apply(config.getCommerce());
        apply(config.getVideo());
        apply(config.getStyle());
        apply(config.getFeatures());
        apply(config.getContent());
        apply(config.getLog());
    }

    public String getPrimaryColor() {
        return StringUtils.orDefault(primaryColor, "#f04142");
    }

    public String getSecondaryColor() {
        return StringUtils.orDefault(secondaryColor, "#f04142");
    }

    public String getTertiaryColor() {
        return StringUtils.orDefault(tertiaryColor, "#f04142");
    }

    public String getLightColor() {
        return StringUtils.orDefault(lightColor, "#fff2f2");
    }

    /**
     * Negative modes are ignored here, but apply(LogConfig) assigns feedMode directly with no
     * such check.
     */
    public void setFeedMode(int mode) {
        // Only values of 0 or more are accepted. For example, setFeedMode(-1) leaves feedMode at
        // 0, and setFeedMode(1) makes isSearchEnabled true.
        if (mode > -1 && feedMode != mode) {
            feedMode = mode;
        }
    }

    /**
     * Checks the same guard as setPullMode before calling it, so negative values never get through
     * either method.
     */
    public void setPullModeByValue(int mode) {
        if (mode > -1) {
            setPullMode(mode);
        }
    }

    public void setPullMode(int mode) {
        if (mode > -1 && pullMode != mode) {
            pullMode = mode;
        }
    }

    /**
     * There is no range check. The field is updated first, then persisted, then announced through
     * a PersonalRecEvent, so anything reading getPersonalRec after the post sees the new value.
     */
    public void setPersonalRec(int personalRec) {
        this.personalRec = personalRec;

        PrefsHelper.getDefault().put("personalRec", personalRec);

        EventDispatcher.getInstance().post(new PersonalRecEvent(personalRec));
    }

    @Deprecated
    public void setPreloadDepth(int depth) {
        preloadDepth = depth;
    }

    /**
     * Returns null for a key that setCustomValue has never stored, as HashMap.get does.
     */
    public String getCustomValue(String key) {
        return customValues.get(key);
    }

    /**
     * Parses all six sections before applying any of them. Each section comes from its own child
     * object looked up through JSON.getJsonObject and is handed to a SettingsParser method, and
     * update_time is stored on the SettingsData.
     */
    @Override
    public void parseConfig(JSONObject data) {
        SettingsData config = new SettingsData();
        config.setUpdateTime(JSON.getLong(data, "update_time"));
        config.setConfig(SettingsParser.parseCommerce(JSON.getJsonObject(data, "commerce")));
        config.setConfig(SettingsParser.parseVideo(JSON.getJsonObject(data, "video")));
        config.setConfig(SettingsParser.parseStyle(JSON.getJsonObject(data, "style")));
        config.setConfig(SettingsParser.parseFeatures(JSON.getJsonObject(data, "features")));
        config.setConfig(SettingsParser.parseContent(JSON.getJsonObject(data, "content")));
        config.setConfig(SettingsParser.parseLog(JSON.getJsonObject(data, "log")));
        update(config);

        // Fired only after update has copied every section, so listeners read the new values
        // through the getters.
        SettingsNotifier.getInstance().onSettingsUpdated();
    }

    /**
     * Overwrites any existing value for the same key.
     */
    public void setExtraValue(String key, String value) {
        extraValues.put(key, value);
    }

    // 按分类读取频道配置，没有配置时返回默认频道
    public List<StyleConfig.Channel> getChannelList(String category) {
        JSONObject channelData = null;
        // The instanceof check also rejects a missing key (null) and entries of any other type, so
        // both fall through to the default list.
        if (rawConfig.get(category) instanceof JSONObject) {
            channelData = (JSONObject) rawConfig.get(category);
        }
        if (channelData == null) {
            return defaultChannels;
        }
        // Builds the result from the category's JSON on every call, so nothing parsed here is
        // cached on this object.
        return SettingsParser.parseChannels(channelData);
    }

    /**
     * Performs the same non-negative check as setFeedMode.
     */
    public void applyFeedMode(int mode) {
        if (mode > -1) {
            setFeedMode(mode);
        }
    }

    public void setCustomValue(String key, String value) {
        customValues.put(key, value);
    }

    /**
     * Copies only the default width; a null config leaves the current value in place.
     */
    private void apply(WidthConfig config) {
        if (config == null) {
            return;
        }

        defaultWidth = config.getDefaultWidth();
    }

    /**
     * Each sub-layout is applied only when it is present, so one layout can change without
     * touching the others. The scalar settings that follow are copied with no range checks or
     * fallbacks.
     */
    private void apply(LogConfig config) {
        if (config == null) {
            return;
        }

        if (config.getLayouts() != null) {
            if (config.getLayouts().getCardLayout() != null) {
                cardRows = config.getLayouts().getCardLayout().getRows();
                cardColumns = config.getLayouts().getCardLayout().getColumns();
                cardSpacing = config.getLayouts().getCardLayout().getSpacing();
            }

            if (config.getLayouts().getImageLayout() != null) {
                imageRows = config.getLayouts().getImageLayout().getRows();
                imageColumns = config.getLayouts().getImageLayout().getColumns();
                imageSpacing = config.getLayouts().getImageLayout().getSpacing();
            }

            if (config.getLayouts().getVideoLayout() != null) {
                videoRows = config.getLayouts().getVideoLayout().getRows();
                videoColumns = config.getLayouts().getVideoLayout().getColumns();
                videoSpacing = config.getLayouts().getVideoLayout().getSpacing();
            }

            if (config.getLayouts().getAdLayout() != null) {
                adRows = config.getLayouts().getAdLayout().getRows();
                adColumns = config.getLayouts().getAdLayout().getColumns();
                adSpacing = config.getLayouts().getAdLayout().getSpacing();
            }

            if (config.getLayouts().getTabLayout() != null) {
                tabRows = config.getLayouts().getTabLayout().getRows();
                tabColumns = config.getLayouts().getTabLayout().getColumns();
                tabSpacing = config.getLayouts().getTabLayout().getSpacing();
            }

            // The shift is intended as written: styleType takes the rows value, styleRows takes
            // the columns value and styleColumns takes the spacing value.
            if (config.getLayouts().getStyleLayout() != null) {
                styleType = config.getLayouts().getStyleLayout().getRows();
                styleRows = config.getLayouts().getStyleLayout().getColumns();
                styleColumns = config.getLayouts().getStyleLayout().getSpacing();
            }

            // Shifted the same way as the style layout: featureType takes rows, featureRows takes
            // columns and featureColumns takes spacing.
            if (config.getLayouts().getFeatureLayout() != null) {
                featureType = config.getLayouts().getFeatureLayout().getRows();
                featureRows = config.getLayouts().getFeatureLayout().getColumns();
                featureColumns = config.getLayouts().getFeatureLayout().getSpacing();
            }
        }

        // All of these are copied as received, so a pushed feedMode or pullMode of -1 is stored
        // even though the public setters reject it.
        refreshIntervalSec = config.getRefreshIntervalSec();
        feedMode = config.getFeedMode();
        pullMode = config.getPullMode();
        doubleColumnMode = config.getDoubleColumnMode();
        layoutMode = config.getLayoutMode();
        minCount = config.getMinCount();
        retryTimes = config.getRetryTimes();
        preloadCount = config.getPreloadCount();
        autoPlayFlag = config.getAutoPlayFlag();
        cacheExpireSec = config.getCacheExpireSec();
        maxCountA = config.getMaxCountA();
        maxCountB = config.getMaxCountB();
        sortMode = config.getSortMode();
        channelId = config.getChannelId();
        tabHeight = config.getTabHeight();
        headerHeight = config.getHeaderHeight();
        retryFlagD = config.getRetryFlagD();
        retryFlagE = config.getRetryFlagE();
        fullscreenFlag = config.getFullscreenFlag();
        adStyle = config.getAdStyle();
        requestTimeoutSec = config.getRequestTimeoutSec();
        reserveCount = config.getReserveCount();
        lastUpdateMs = config.getLastUpdateMs();
        readTimeoutMs = config.getReadTimeoutMs();
        connectTimeoutMs = config.getConnectTimeoutMs();
        writeTimeoutMs = config.getWriteTimeoutMs();
        pollIntervalMs = config.getPollIntervalMs();
        idleTimeoutMs = config.getIdleTimeoutMs();
        debugFlag = config.isDebug();
        splashDelayMs = config.getSplashDelayMs();
        splashTimeoutMs = config.getSplashTimeoutMs();
        listSize = config.getListSize();
        trackingFlag = config.isTracking();
        autoRefresh = config.isAutoRefresh();
    }

    /**
     * Colors, channels, text sizes and card style are each applied only when their block is
     * present. modeOne and modeTwo are always overwritten.
     */
    private void apply(StyleConfig config) {
        if (config == null) {
            return;
        }

        // All thirteen colors are replaced together. blackColor is set only from the card style
        // block.
        if (config.getColors() != null) {
            primaryColor = config.getColors().getPrimaryColor();
            secondaryColor = config.getColors().getSecondaryColor();
            tertiaryColor = config.getColors().getTertiaryColor();
            lightColor = config.getColors().getLightColor();
            buttonColor = config.getColors().getButtonColor();
            textColorDark = config.getColors().getTextColorDark();
            shadowColor = config.getColors().getShadowColor();
            backgroundColor = config.getColors().getBackgroundColor();
            accentColor = config.getColors().getAccentColor();
            titleColor = config.getColors().getTitleColor();
            subtitleColor = config.getColors().getSubtitleColor();
            hintColor = config.getColors().getHintColor();
            highlightColor = config.getColors().getHighlightColor();
        }

        if (config.getChannels() != null) {
            // Cleared and refilled in place rather than reassigned, so lists already returned by
            // getChannelList follow the new channels. Both steps hold the list's lock, so a reader
            // iterating under it never sees the list half refilled.
            synchronized (defaultChannels) {
                defaultChannels.clear();
                // Adds the config's channels in their given order, so the first entry becomes the
                // first default channel.
                defaultChannels.addAll(config.getChannels());
            }
        }

        // Replaces all nine text sizes from one block; there is no per-size presence check.
        if (config.getTextSizes() != null) {
            titleTextSize = config.getTextSizes().getTitleSize();
            subtitleTextSize = config.getTextSizes().getSubtitleSize();
            tagTextSize = config.getTextSizes().getTagSize();
            timeTextSize = config.getTextSizes().getTimeSize();
            sourceTextSize = config.getTextSizes().getSourceSize();
            commentTextSize = config.getTextSizes().getCommentSize();
            buttonTextSize = config.getTextSizes().getButtonSize();

            descTextSize = config.getTextSizes().getDescSize();
            footerTextSize = config.getTextSizes().getFooterSize();
        }

        // Besides the radii, this block also supplies the cover flag and blackColor.
        if (config.getCardStyle() != null) {
            cardRadius = config.getCardStyle().getRadius();
            cardRadiusSmall = config.getCardStyle().getSmallRadius();
            showCoverFlag = config.getCardStyle().getCoverFlag();
            blackColor = config.getCardStyle().getBlackColor();
        }

        modeOne = config.getModeOne();
        modeTwo = config.getModeTwo();
    }

    /**
     * Every value is assigned unconditionally. List fields take the config's references, so a null
     * list from the config reaches getWhiteList, getBlackList and blockedChannels unchanged.
     */
    private void apply(FeatureConfig config) {
        if (config == null) {
            return;
        }

        showAuthorFlag = config.getShowAuthor();
        showTimeFlag = config.getShowTime();
        showCommentFlag = config.getShowComment();
        showLikeFlag = config.getShowLike();
        showShareFlag = config.getShowShare();
        showFollowFlag = config.getShowFollow();
        showDislikeFlag = config.getShowDislike();
        showTagFlag = config.getShowTag();
        showSourceFlag = config.getShowSource();
        showDownloadFlag = config.getShowDownload();
        showAdFlag = config.getShowAd();
        showRankFlag = config.getShowRank();
        showNoteFlag = config.getShowNote();
        hideFlag = config.getHideFlag();
        showLabelFlag = config.getShowLabel();
        whiteList = config.getWhiteList();
        blackList = config.getBlackList();
        preloadDepth = config.getPreloadDepth();
        prefetchLimit = config.getPrefetchLimit();
        timeoutMs = config.getTimeoutMs();
        pageLimit = config.getPageLimit();
        blockedChannels = config.getBlockedChannels();
        retryFlagB = config.getRetryFlagB();
        retryFlagA = config.getRetryFlagA();
        retryFlagC = config.getRetryFlagC();
        enabledFlagA = config.isEnabledFlagA();
        enabledFlagB = config.isEnabledFlagB();
        statusA = config.getStatusA();
        statusD = config.getStatusD();
        enabledFlagC = config.isEnabledFlagC();
        statusB = config.getStatusB();
    }

    /**
     * The cache and flag values are copied as received. Only pageSize, pageSizeLimit and loadRatio
     * are checked and replaced.
     */
    private void apply(ContentConfig config) {
        if (config == null) {
            return;
        }

        cardPadding = config.getCardPadding();
        cardPaddingSmall = config.getCardPaddingSmall();
        cacheSizeMb = config.getCacheSizeMb();
        cacheCountLimit = config.getCacheCountLimit();
        imageCacheMb = config.getImageCacheMb();
        videoCacheMb = config.getVideoCacheMb();
        contentCacheMb = config.getContentCacheMb();
        audioCacheMb = config.getAudioCacheMb();
        fileCacheMb = config.getFileCacheMb();
        maxCacheMb = config.getMaxCacheMb();

        logEnabledFlag = config.getLogEnabledFlag();
        statusC = config.getStatusC();

        // A non-positive size falls back to the constructor default. For example, 0 becomes 25, -3
        // becomes 25, and 30 stays 30.
        pageSize = config.getPageSize() > 0 ? config.getPageSize() : 25;
        // A value of 0 or below becomes 400; any positive value is kept.
        pageSizeLimit = config.getPageSizeLimit() > 0 ? config.getPageSizeLimit() : 400;
        // Both bounds must hold. For example, 0.25 and 1.0 are kept, while 0, 1.5 and NaN (every
        // comparison with NaN is false) all become 0.4.
        loadRatio = config.getLoadRatio() > 0 && config.getLoadRatio() <= 1.0 ? config.getLoadRatio() : 0.4;

        // A content section without channel settings resets rawConfig to an empty map, so
        // getChannelList then returns defaultChannels for every category.
        if (config.getChannelSettings() != null) {
            rawConfig = config.getChannelSettings().getValues();
        } else {
            rawConfig = new HashMap<>();
        }
    }

    /**
     * Changes the banner size only when the nested banner block is present.
     */
    private void apply(BannerConfig config) {
        if (config == null) {
            return;
        }

        if (config.getBanner() != null) {
            bannerWidth = config.getBanner().getWidth();
            bannerHeight = config.getBanner().getHeight();
            bannerRadius = config.getBanner().getRadius();
        }
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getSubtitleTextSize() {
        return subtitleTextSize;
    }

    public int getTimeTextSize() {
        return timeTextSize;
    }

    public int getSourceTextSize() {
        return sourceTextSize;
    }

    public int getTagTextSize() {
        return tagTextSize;
    }

    public int getCommentTextSize() {
        return commentTextSize;
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public int getDescTextSize() {
        return descTextSize;
    }

    public int getFooterTextSize() {
        return footerTextSize;
    }

    /**
     * True only for exactly 1; any other value, including 2, reads as false.
     */
    public boolean isFullscreenEnabled() {
        return fullscreenFlag == 1;
    }

    public int getAdStyle() {
        return adStyle;
    }

    /**
     * Converts seconds to milliseconds in int arithmetic. For example, 2 becomes 2000, and values
     * above 2147483 seconds exceed the int range.
     */
    public int getRequestTimeoutMs() {
        return requestTimeoutSec * 1000;
    }

    public int getPageSize() {
        return refreshIntervalSec;
    }

    /**
     * The constructor default of 2 makes this true until settings change it.
     */
    public boolean isDoubleColumn() {
        return doubleColumnMode == 2;
    }

    /**
     * Reads feedMode, which starts at 0, so this is false by default.
     */
    public boolean isSearchEnabled() {
        return feedMode == 1;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public boolean isShowAuthor() {
        return showAuthorFlag == 1;
    }

    public boolean isShowTime() {
        return showTimeFlag == 1;
    }

    public boolean isShowComment() {
        return showCommentFlag == 1;
    }

    public boolean isShowLike() {
        return showLikeFlag == 1;
    }

    public boolean isShowShare() {
        return showShareFlag == 1;
    }

    public boolean isShowDislike() {
        return showDislikeFlag == 1;
    }

    public boolean isShowFollow() {
        return showFollowFlag == 1;
    }

    public boolean isShowTag() {
        return showTagFlag == 1;
    }

    public boolean isShowSource() {
        return showSourceFlag == 1;
    }

    public boolean isShowCover() {
        return showCoverFlag == 1;
    }

    public boolean isShowDownload() {
        return showDownloadFlag == 1;
    }

    public boolean isShowAd() {
        return showAdFlag == 1;
    }

    public boolean isShowRank() {
        return showRankFlag == 1;
    }

    public boolean isShowNote() {
        return showNoteFlag == 1;
    }

    /**
     * Unlike the neighbouring flags, this compares with 0: the default hideFlag of 1 gives false.
     */
    public boolean isHidden() {
        return hideFlag == 0;
    }

    public boolean isShowLabel() {
        return showLabelFlag == 1;
    }

    public int getCardRadius() {
        return cardRadius;
    }

    public int getCardRadiusSmall() {
        return cardRadiusSmall;
    }

    public int getCacheSizeMb() {
        return cacheSizeMb;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public int getBannerRadius() {
        return bannerRadius;
    }

    /**
     * A value of -1 or below returns 524288000; otherwise the result is imageCacheMb times 1024,
     * so 800 gives 819200 and 0 gives 0.
     */
    public int getImageCacheBytes() {
        if (imageCacheMb <= -1) {
            return 524288000;
        } else {
            return imageCacheMb * 1024;
        }
    }

    /**
     * Uses the same rule as getImageCacheBytes. The video default of 800 gives 819200, and -1
     * gives 524288000.
     */
    public int getVideoCacheBytes() {
        if (videoCacheMb <= -1) {
            return 524288000;
        } else {
            return videoCacheMb * 1024;
        }
    }

    /**
     * Uses the same sentinel rule, applied to contentCacheMb.
     */
    public int getContentCacheBytes() {
        if (contentCacheMb <= -1) {
            return 524288000;
        } else {
            return contentCacheMb * 1024;
        }
    }

    /**
     * Uses the same sentinel rule, applied to audioCacheMb.
     */
    public int getAudioCacheBytes() {
        if (audioCacheMb <= -1) {
            return 524288000;
        } else {
            return audioCacheMb * 1024;
        }
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public boolean isAutoPlay() {
        return autoPlayFlag == 1;
    }

    public int getCacheExpireSec() {
        return cacheExpireSec;
    }

    public int getMaxCountA() {
        return maxCountA;
    }

    public int getMaxCountB() {
        return maxCountB;
    }

    public int getSortMode() {
        return sortMode;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public long getLastUpdateMs() {
        return lastUpdateMs;
    }

    public long getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public long getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public long getWriteTimeoutMs() {
        return writeTimeoutMs;
    }

    public long getPollIntervalMs() {
        return pollIntervalMs;
    }

    public long getIdleTimeoutMs() {
        return idleTimeoutMs;
    }

    public boolean isDebug() {
        return debugFlag;
    }

    public long getSplashDelayMs() {
        return splashDelayMs;
    }

    public long getSplashTimeoutMs() {
        return splashTimeoutMs;
    }

    public int getListSize() {
        return listSize;
    }

    public boolean isTracking() {
        return trackingFlag;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getTabHeight() {
        return tabHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getRetryFlagD() {
        return retryFlagD;
    }

    public int getRetryFlagE() {
        return retryFlagE;
    }

    public boolean isPullEnabled() {
        return pullMode == 1;
    }

    public boolean isModeOneEnabled() {
        return modeOne == 1;
    }

    public int getModeTwo() {
        return modeTwo;
    }

    /**
     * Reads fileCacheMb with the same rule. The default of 800 gives 819200.
     */
    public int getMaxCacheBytes() {
        if (fileCacheMb <= -1) {
            return 524288000;
        } else {
            return fileCacheMb * 1024;
        }
    }

    /**
     * Returns maxCacheMb, replacing any negative value with 1440; the default is already 1440.
     */
    public int getLayoutMode() {
        return maxCacheMb < 0 ? 1440 : maxCacheMb;
    }

    /**
     * True only when the pushed logEnabledFlag is exactly 1; the default 0 gives false.
     */
    public boolean isRankEnabled() {
        return logEnabledFlag == 1;
    }

    public boolean isStatusC() {
        return statusC == 1;
    }

    /**
     * Reads layoutMode, whose default of 1 gives false.
     */
    public boolean isModeTwo() {
        return layoutMode == 2;
    }

    public int getPersonalRec() {
        return personalRec;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    /**
     * Returns pageSize, which after apply(ContentConfig) is always positive, with 25 as the
     * default.
     */
    public int getPageSizeLimit() {
        return pageSize;
    }

    /**
     * Returns pageSizeLimit, kept positive with 400 as the fallback.
     */
    public int getPageSizeLimitMax() {
        return pageSizeLimit;
    }

    public double getLoadRatio() {
        return loadRatio;
    }

    public int getPrefetchLimit() {
        return prefetchLimit;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    /**
     * Any non-zero value counts as enabled, including -1. The flags that follow need exactly 1.
     */
    public boolean isRetryEnabled() {
        return retryFlagA != 0;
    }

    public boolean isRetryFlagB() {
        return retryFlagB == 1;
    }

    public boolean isRetryFlagC() {
        return retryFlagC == 1;
    }

    public boolean isStatusA() {
        return statusA == 1;
    }

    public boolean isStatusB() {
        return statusB == 1;
    }

    public boolean isEnabledFlagA() {
        return enabledFlagA;
    }

    public boolean isEnabledFlagB() {
        return enabledFlagB;
    }

    public boolean isEnabledFlagC() {
        return enabledFlagC;
    }

    /**
     * This and getFeatureGap return the ad triple's rows and columns, as written by
     * apply(LogConfig).
     */
    public int getStyleGap() {
        return adRows;
    }

    public int getFeatureGap() {
        return adColumns;
    }

    public int getAdSpacing() {
        return adSpacing;
    }

    public int getStyleRows() {
        return styleRows;
    }

    public int getStyleColumns() {
        return styleColumns;
    }

    public int getFeatureType() {
        return featureType;
    }

    public int getFeatureRows() {
        return featureRows;
    }

    public int getFeatureColumns() {
        return featureColumns;
    }

    /**
     * These gap getters read neighbouring triple fields: image spacing here, then video rows,
     * video columns and video spacing.
     */
    public int getCardGap() {
        return imageSpacing;
    }

    public int getImageGap() {
        return videoRows;
    }

    public int getVideoGap() {
        return videoColumns;
    }

    public int getAdGap() {
        return videoSpacing;
    }

    /**
     * Returns tabRows, which is 4 by default and is overwritten with the tab layout's rows.
     */
    public int getTabGap() {
        return tabRows;
    }

    public int getTabColumns() {
        return tabColumns;
    }

    public int getTabSpacing() {
        return tabSpacing;
    }

    /**
     * Returns styleType, which apply(LogConfig) fills from the style layout's rows value; the
     * default is 1.
     */
    public int getStyleType() {
        return styleType;
    }
}
