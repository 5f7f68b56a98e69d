// Stand-in for the content SDK's helper: z finishes the activity it is given, x tells whether a file exists, f names a network type.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public final class c {
    /** Whether a file exists at the path. */
    public static boolean x(String path) {
        return new java.io.File(path).exists();
    }

    /** A network type (ConnectivityManager.TYPE_*) as a name: "WIFI", "MOBILE", ... or "NONE". */
    public static String f(Object type) {
        if (!(type instanceof Integer) || (Integer) type < 0) {
            return "NONE";
        }
        switch ((Integer) type) {
            case 0:
                return "MOBILE";
            case 1:
                return "WIFI";
            case 9:
                return "ETHERNET";
            default:
                return "OTHER";
        }
    }

    public static void z(Object activity) {
        if (activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }
}
