// Stand-in for the content SDK's widget factory: draw (full-screen video) and grid widgets, null before a successful start.
package com.bytedance.sdk.dp;

public final class IDPWidgetFactory {
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        if (!DPSdk.isStartSuccess()) return null;
        DPWidgetFragment f = new DPWidgetFragment("draw", params.listener, null);
        return () -> f;
    }

    public IDPWidget createGrid(DPWidgetGridParams params) {
        if (!DPSdk.isStartSuccess()) return null;
        DPWidgetFragment f = new DPWidgetFragment("grid", params.listener, params.adListener);
        return () -> f;
    }
}
