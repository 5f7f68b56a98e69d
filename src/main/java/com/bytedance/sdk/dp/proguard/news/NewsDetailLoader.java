/*
 * Fetches one news item for a detail view, using the params given at construction, and passes it
 * to a listener. loadNews allows only one request at a time, guarded by the loading flag. Both
 * callbacks reset that flag, then deliver either the first item or null. clearState detaches the
 * listener and params, so later calls to loadNews do nothing and results still in flight are
 * dropped.
 */
package com.bytedance.sdk.dp.proguard.news;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.core.business.bunewsdetail.NewsDetailParams;
import com.bytedance.sdk.dp.proguard.api.RequestManager;
import com.bytedance.sdk.dp.proguard.model.NewsItem;
import com.bytedance.sdk.dp.proguard.net.ResponseCallback;
import com.bytedance.sdk.dp.proguard.request.NewsRequestBuilder;
import com.bytedance.sdk.dp.proguard.response.NewsListResponse;

public class NewsDetailLoader {

    /**
     * Set before each request and cleared in both callbacks; while it is true, loadNews returns
     * without sending another request.
     */
    private boolean loading = false;

    private NewsDetailParams detailParams;
    private DPWidgetNewsParams newsParams;
    private NewsLoadListener listener;

    private String sourceId;

    public NewsDetailLoader(NewsDetailParams params, NewsLoadListener newsListener) {
        detailParams = params;
        listener = newsListener;

        // With null params every field stays null, and loadNews becomes a no-op.
        if (detailParams != null) {
            newsParams = detailParams.widgetParams;
            sourceId = detailParams.sourceId;
        }
    }

    public void loadNews() {
        // Also true after clearState.
        if (detailParams == null) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        RequestManager.getInstance().loadNews(new ResponseCallback<NewsListResponse>() {

            @Override
            public void onSuccess(NewsListResponse response) {
                loading = false;
                // The listener may have been cleared while the request was running, in which case
                // the result is discarded.
                if (listener != null) {
                    // Only the first item of the response is delivered
                    NewsItem newsItem = null;
                    // A null response, a null list or an empty list all deliver null, the same as
                    // a failure.
                    if (response != null && response.getItems() != null
                            && !response.getItems().isEmpty()) {
                        newsItem = response.getItems().get(0);
                    }
                    listener.onNewsLoaded(newsItem);
                }
            }

            @Override
            public void onFailure(int code, String msg, @Nullable NewsListResponse response) {
                // The code and msg are not passed on; the listener receives only null.
                loading = false;
                if (listener != null) {
                    listener.onNewsLoaded(null);
                }
            }
        }, NewsRequestBuilder.create().setSourceId(sourceId).setGroupId(detailParams.groupId),
                detailParams.getExtraParams());
    }

    /**
     * loading is not reset, so a pending callback still clears it; after that, loadNews returns
     * early because detailParams is null.
     */
    public void clearState() {
        listener = null;
        newsParams = null;
        detailParams = null;
    }

    public interface NewsLoadListener {

        /**
         * news is null when the request failed or returned no items.
         */
        void onNewsLoaded(NewsItem news);
    }
}
