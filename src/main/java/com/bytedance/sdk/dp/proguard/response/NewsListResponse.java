/*
 * Wraps the list of articles a news request returned and hands it back unchanged.
 */
package com.bytedance.sdk.dp.proguard.response;

import com.bytedance.sdk.dp.proguard.model.NewsItem;

import java.util.List;

/** The articles a news request returned. */
public final class NewsListResponse {
    private final List<NewsItem> items;

    public NewsListResponse(List<NewsItem> items) {
        // Stored without a copy, so getItems returns the caller's own list.
        this.items = items;
    }

    public List<NewsItem> getItems() {
        return items;
    }
}
