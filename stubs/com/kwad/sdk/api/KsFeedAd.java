// Stand-in for the Kuaishou ad SDK's template feed ad: a placeholder view; attach is the show, long press the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private final int ecpm;
    private AdInteractionListener listener;

    KsFeedAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public int getECPM() {
        return ecpm;
    }

    public View getFeedView(Context context) {
        FrameLayout root = new FrameLayout(context);
        TextView v = new TextView(context);
        v.setText("Kuaishou feed ad");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(0xC2, 0x41, 0x0C));
        root.addView(v, new FrameLayout.LayoutParams(-1, 300));
        v.setOnClickListener(x -> {
            if (listener != null) listener.onAdClicked();
        });
        v.setOnLongClickListener(x -> {
            if (listener != null) listener.onDislikeClicked();
            return listener != null;
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        return root;
    }
}
