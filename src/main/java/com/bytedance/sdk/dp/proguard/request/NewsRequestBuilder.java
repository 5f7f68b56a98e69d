/*
 * Collects the source id and group id of one news request through chained setters; both fields
 * stay public and can also be set directly.
 */
package com.bytedance.sdk.dp.proguard.request;

/** The article a news request asks for. */
public final class NewsRequestBuilder {
    public String sourceId;
    /**
     * 0 until setGroupId is called, just as sourceId stays null until set.
     */
    public long groupId;

    public static NewsRequestBuilder create() {
        return new NewsRequestBuilder();
    }

    public NewsRequestBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public NewsRequestBuilder setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }
}
