// Stand-in for the ALog file logger: keeps the lines it is given in memory, in order.
package com.ad.android.alog;

import java.util.ArrayList;
import java.util.List;

public class Alog {
    public final List<String> lines = new ArrayList<>();

    public synchronized void println(int level, String tag, String msg, long threadId, long time) {
        lines.add(time + " " + threadId + " " + level + "/" + tag + ": " + msg);
    }
}
