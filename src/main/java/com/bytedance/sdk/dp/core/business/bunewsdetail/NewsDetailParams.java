package com.bytedance.sdk.dp.core.business.bunewsdetail;

import com.bytedance.sdk.dp.DPWidgetNewsParams;

import java.util.HashMap;
import java.util.Map;

/** What a news detail page shows: the article (group id) from a source, and extra request values. */
public final class NewsDetailParams {
    public DPWidgetNewsParams widgetParams;
    public String sourceId;
    public long groupId;
    private final Map<String, Object> extraParams = new HashMap<>();

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }
}
