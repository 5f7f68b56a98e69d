// Stand-in for the content SDK's in-widget ad callbacks.
package com.bytedance.sdk.dp;

public abstract class IDPAdListener {
}
