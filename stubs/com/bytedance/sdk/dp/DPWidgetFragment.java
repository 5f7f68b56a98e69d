// Stand-in helper of the content SDK stand-in: the widget's fragment, a plain placeholder that reports its first refresh.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class DPWidgetFragment extends Fragment {
    public final String kind;
    private final IDPWidgetListener listener;
    private final IDPAdListener adListener;

    public DPWidgetFragment() {
        this("draw", null, null);
    }

    DPWidgetFragment(String kind, IDPWidgetListener listener, IDPAdListener adListener) {
        this.kind = kind;
        this.listener = listener;
        this.adListener = adListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Shows only a labelled grey block, where the SDK's widget shows its video or grid feed.
        TextView v = new TextView(inflater.getContext());
        v.setText("Content: " + kind);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(0x37, 0x41, 0x51));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        if (listener != null) listener.onDPRefreshFinish();
    }
}
