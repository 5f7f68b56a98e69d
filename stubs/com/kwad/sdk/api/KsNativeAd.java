// Stand-in for the Kuaishou ad SDK's self-render ad; material and interaction types follow from the position id.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final long posId;
    private final int ecpm;

    KsNativeAd(long posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public String getAdSource() {
        return "Kuaishou";
    }

    public String getAdDescription() {
        return "Kuaishou ad " + posId;
    }

    public float getAppScore() {
        return 4.5f;
    }

    public String getActionDescription() {
        return "";
    }

    /** 1 video, 2 single image, 3 image group: posId % 3 + 1. */
    public int getMaterialType() {
        return (int) (posId % 3) + 1;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    /** The player of a video ad (material type 1), a placeholder view; null for other materials. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (getMaterialType() != 1) return null;
        TextView v = new TextView(context);
        v.setText("Kuaishou video " + posId);
        v.setTextColor(Color.WHITE);
        return v;
    }

    public String getAppIconUrl() {
        return null;
    }

    /** 1 download, 2 landing page: posId % 2 + 1. */
    public int getInteractionType() {
        return (int) (posId % 2) + 1;
    }

    public String getAppName() {
        return "app" + posId;
    }

    public int getECPM() {
        return ecpm;
    }

    /** Taps on the views are clicks; the container reaching the screen is the show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
