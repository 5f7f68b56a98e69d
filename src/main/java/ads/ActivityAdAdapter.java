package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Shows a loaded reward video ad over an activity.
 */
public final class ActivityAdAdapter {
    public final TTRewardVideoAd ad;

    public ActivityAdAdapter(TTRewardVideoAd ad) {
        this.ad = ad;
    }

    public void show(Activity activity) {
        if (ad != null && activity != null && !activity.isFinishing()) {
            ad.showRewardVideoAd(activity);
        }
    }
}
