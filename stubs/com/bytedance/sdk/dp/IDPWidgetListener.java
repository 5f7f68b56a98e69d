// Stand-in for the content SDK's widget callback base.
package com.bytedance.sdk.dp;

public abstract class IDPWidgetListener {
    public void onDPRefreshFinish() {
    }
}
