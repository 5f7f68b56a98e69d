// Stand-in for the content SDK's activity helper: z finishes the activity it is given.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public final class c {
    public static void z(Object activity) {
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }
}
