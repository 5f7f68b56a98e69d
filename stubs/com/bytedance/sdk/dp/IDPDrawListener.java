// Stand-in for the content SDK's draw widget callbacks.
package com.bytedance.sdk.dp;

public abstract class IDPDrawListener extends IDPWidgetListener {
}
