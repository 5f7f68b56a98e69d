package com.bytedance.sdk.dp.proguard.model;

/** One article: its group id and the source it was asked from. */
public final class NewsItem {
    public final long groupId;
    public final String sourceId;

    public NewsItem(long groupId, String sourceId) {
        this.groupId = groupId;
        this.sourceId = sourceId;
    }
}
