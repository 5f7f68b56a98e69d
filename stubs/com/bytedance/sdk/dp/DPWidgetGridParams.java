// Stand-in for the content SDK's grid widget options.
package com.bytedance.sdk.dp;

public final class DPWidgetGridParams {
    IDPGridListener listener;
    IDPAdListener adListener;

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams adListener(IDPAdListener l) {
        adListener = l;
        return this;
    }

    public DPWidgetGridParams listener(IDPGridListener l) {
        listener = l;
        return this;
    }
}
