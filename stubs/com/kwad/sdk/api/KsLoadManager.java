// Stand-in for the Kuaishou ad SDK's loader: answers each request at once with scene.adNum plain ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public final class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    /** The price (eCPM, in cents) the stand-in network bids for each ad. */
    public volatile int ecpm = 100;

    /** Error code for a request whose position id is not positive. */
    public static final int ERROR_BAD_POS_ID = 40003;

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_BAD_POS_ID, "bad posId " + scene.posId);
            return;
        }
        List<KsFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(new KsFeedAd(ecpm));
        listener.onFeedAdLoad(ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (scene.posId <= 0) {
            listener.onError(ERROR_BAD_POS_ID, "bad posId " + scene.posId);
            return;
        }
        List<KsNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) ads.add(new KsNativeAd(scene.posId, ecpm));
        listener.onNativeAdLoad(ads);
    }
}
