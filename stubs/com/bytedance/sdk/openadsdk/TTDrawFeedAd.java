// Stand-in for the ad SDK's draw (full-screen feed) ad: express ads render a placeholder, others bind the app's layout.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

/**
 * Title, image mode, interaction type, source, icon and button text are fixed or generated here,
 * while the SDK takes them from the served creative; render only builds a local view and never
 * reports a failure.
 */
public final class TTDrawFeedAd extends TTNativeAd {
    /** Image mode of a vertical video ad. */
    public static final int IMAGE_MODE_VIDEO_VERTICAL = 15;

    private final Context context;
    private final MediationNativeManager manager;
    private final String title;
    private final int width;
    private final int height;
    private MediationExpressRenderListener renderListener;
    private View adView;

    TTDrawFeedAd(Context context, AdSlot slot, String ecpm, int index) {
        this.context = context;
        this.manager = new MediationNativeManager(ecpm, false);
        this.title = "Draw ad " + index;
        this.width = slot.width;
        this.height = slot.height;
    }

    @Override
    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener l) {
        renderListener = l;
    }

    public void render() {
        MediationExpressRenderListener l = renderListener;
        adView = AdViews.placeholder(context, title, Color.rgb(0x5B, 0x21, 0xB6), () -> {
            manager.shown();
            if (l != null) l.onAdShow();
        });
        if (l != null) l.onRenderSuccess(adView, width, height, manager.isExpress());
    }

    public View getAdView() {
        return adView;
    }

    public int getImageMode() {
        return IMAGE_MODE_VIDEO_VERTICAL;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /** Taps on the views report clicks; the container reaching the screen reports the show. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> directDownloadViews, AdInteractionListener listener,
            MediationViewBinder binder) {
        // The activity, binder and direct-download views go unused in this stub, whereas the SDK
        // uses the binder's ids to fill and track the ad's own views.
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        }
        for (View v : creativeViews) {
            if (v != null) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
        }
        container.setBackgroundColor(Color.rgb(0x5B, 0x21, 0xB6));
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (manager.getShowEcpm() == null) {
                    manager.shown();
                    listener.onAdShow(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title + " (" + width + "x" + height + ")";
    }

    public String getSource() {
        return "stand-in";
    }

    public TTImage getIcon() {
        return null;
    }

    public String getButtonText() {
        return "";
    }

    /** 4: download app. */
    public int getInteractionType() {
        return 4;
    }
}
