// Stand-in for ThinkingData's logger: writes to the Android log.
package cn.thinkingdata.core.utils;

import android.util.Log;

public final class TDLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
