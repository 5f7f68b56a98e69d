// Stand-in for the content SDK's news API: answers a request for an article with that article; no network.
package com.bytedance.sdk.dp.proguard.api;

import com.bytedance.sdk.dp.proguard.model.NewsItem;
import com.bytedance.sdk.dp.proguard.net.ResponseCallback;
import com.bytedance.sdk.dp.proguard.request.NewsRequestBuilder;
import com.bytedance.sdk.dp.proguard.response.NewsListResponse;

import java.util.Collections;
import java.util.Map;

public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** A group id of 0 or less names no article and fails with code 400. */
    public void loadNews(ResponseCallback<NewsListResponse> callback, NewsRequestBuilder request, Map<String, Object> extra) {
        if (request.groupId <= 0) {
            callback.onFailure(400, "invalid group id", null);
            return;
        }
        callback.onSuccess(new NewsListResponse(Collections.singletonList(new NewsItem(request.groupId, request.sourceId))));
    }
}
