/*
 * Turns stack traces into text. allThreadStacks gathers every live thread's frames into a JSON
 * array of name/stack objects using format.
 */
package stack;

import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stack trace text. */
public final class StackUtils {
    public static String format(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            // Each frame becomes "  at frame" plus a newline; an empty array gives "".
            sb.append("  at ").append(element).append('\n');
        }
        return sb.toString();
    }

    public static String stackTraceOf(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /** Every thread's stack, skipping the thread named skip. */
    public static JSONArray allThreadStacks(String skip) {
        JSONArray array = new JSONArray();
        // getAllStackTraces is a snapshot of the threads alive at the time of the call.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            String name = entry.getKey().getName();
            // A null skip name matches no thread, so every thread is kept.
            if (name.equals(skip)) {
                continue;
            }
            try {
                array.put(new JSONObject().put("thread_name", name).put("thread_stack", format(entry.getValue())));
            } catch (Exception ignored) {
            }
        }
        return array;
    }
}
