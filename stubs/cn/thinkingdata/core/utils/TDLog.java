// Stand-in for ThinkingData core's logger.
package cn.thinkingdata.core.utils;

import android.util.Log;

public final class TDLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
