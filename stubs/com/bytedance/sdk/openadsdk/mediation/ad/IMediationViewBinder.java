// Stand-in for the mediation view-binder interface (GroMore): the layout and the ids of an ad's views.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationViewBinder {
    int getLayoutId();
}
