// Stand-in for the content SDK's news widget options (a type only).
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
}
