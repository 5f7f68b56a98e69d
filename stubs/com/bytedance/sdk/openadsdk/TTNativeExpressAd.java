// Stand-in for the ad SDK's express (template) banner: render builds a placeholder, attach reports the show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * Render builds a local view and reports success at once, never a render failure, whereas the SDK
 * renders the template itself.
 */
public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final MediationNativeManager manager;
    private final int width;
    private final int height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot, String ecpm) {
        this.context = context;
        this.manager = new MediationNativeManager(ecpm, true);
        this.width = slot.width;
        this.height = slot.height;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** A tap is a click; a long press opens the dislike choice and selects "not interested". */
    public void render() {
        ExpressAdInteractionListener l = listener;
        View v = AdViews.placeholder(context, "Banner ad", Color.rgb(0x06, 0x5F, 0x46), () -> {
            manager.shown();
            if (l != null) l.onAdShow(view, 1);
        });
        view = v;
        v.setOnClickListener(x -> {
            if (l != null) l.onAdClicked(x, 1);
        });
        // A long press takes the place of the SDK's dislike dialog and picks a choice without
        // asking the user.
        v.setOnLongClickListener(x -> {
            if (dislike == null) return false;
            dislike.onShow();
            dislike.onSelected(0, "不感兴趣", false);
            return true;
        });
        if (l != null) l.onRenderSuccess(v, width, height);
    }

    public View getExpressAdView() {
        return view;
    }
}
