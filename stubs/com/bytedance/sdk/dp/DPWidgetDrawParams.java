// Stand-in for the content SDK's draw widget options.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    public int adOffset;
    public int drawContentType;
    public int drawChannelType;
    public boolean hideChannelName;
    public boolean hideClose;
    public View.OnClickListener closeListener;
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int v) {
        adOffset = v;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int v) {
        drawContentType = v;
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int v) {
        drawChannelType = v;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean v) {
        hideChannelName = v;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean v, View.OnClickListener l) {
        hideClose = v;
        closeListener = l;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener l) {
        listener = l;
        return this;
    }
}
