// Stand-in for the content SDK's grid widget callbacks.
package com.bytedance.sdk.dp;

public abstract class IDPGridListener extends IDPWidgetListener {
}
