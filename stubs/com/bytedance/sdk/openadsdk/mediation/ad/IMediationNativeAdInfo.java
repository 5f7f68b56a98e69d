// Stand-in for the mediation layer's self-rendered ad description that a custom network hands in (GroMore).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IMediationNativeAdInfo {
    String getTitle();

    String getDescription();

    String getSource();

    String getActionText();

    String getImageUrl();

    List<String> getImageList();

    String getIconUrl();

    double getStarRating();

    MediationAdDislike getDislikeDialog(Activity activity, Map<String, Object> extra);

    MediationAdDislike getDislikeDialog(Activity activity);

    void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
            List<View> directDownloadViews, IMediationViewBinder viewBinder);

    boolean hasDislike();

    int getAdImageMode();

    int getInteractionType();

    MediationNativeAdAppInfo getNativeAdAppInfo();
}
