/*
 * Records how long each main-looper message takes and exposes it as JSON. start installs a printer
 * whose lines feed onLog, which pairs each start line with its end line and appends the finished
 * message to a bounded history. historyMessages, currentMessage and pendingMessages read that
 * state, or the live queue, under the class lock.
 */
package common;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.Printer;

import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash logging and the main looper's message log: once started, each dispatched message is kept
 * (the last 20) with its start time, so a crash body can show history, current and pending work.
 */
public final class DeviceLogger {
    private static final Deque<JSONObject> history = new ArrayDeque<>();
    private static String current;
    private static long currentStart;

    public static void start() {
        // Replaces any printer already set on the main looper, which prints one line before and
        // one after each message it dispatches.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                onLog(x, android.os.SystemClock.uptimeMillis());
            }
        });
    }

    static synchronized void onLog(String line, long uptime) {
        // A second start line before an end line overwrites the first, so that message is never
        // recorded, and an end line with no start is ignored. For example, a start at uptime 1000
        // and an end at 1045 give a cost of 45.
        if (line.startsWith(">>>")) {
            current = line;
            currentStart = uptime;
        } else if (line.startsWith("<<<") && current != null) {
            JSONObject item = new JSONObject();
            try {
                item.put("msg", current);
                item.put("cost", uptime - currentStart);
            } catch (Exception ignored) {
            }
            history.addLast(item);
            // Keeps only the newest 20 entries by dropping from the front.
            while (history.size() > 20) {
                history.removeFirst();
            }
            current = null;
        }
    }

    public static synchronized JSONArray historyMessages() {
        return new JSONArray(history);
    }

    public static synchronized JSONObject currentMessage(long uptime) {
        JSONObject item = new JSONObject();
        // With nothing dispatching, the result is an empty object.
        if (current != null) {
            try {
                item.put("msg", current);
                item.put("cost", uptime - currentStart);
            } catch (Exception ignored) {
            }
        }
        return item;
    }

    /** Messages waiting in the main queue, with how long until each is due. */
    public static JSONArray pendingMessages(long uptime) {
        JSONArray array = new JSONArray();
        MessageQueue queue = Looper.getMainLooper().getQueue();
        try {
            java.lang.reflect.Field head = MessageQueue.class.getDeclaredField("mMessages");
            head.setAccessible(true);
            java.lang.reflect.Field next = Message.class.getDeclaredField("next");
            next.setAccessible(true);
            synchronized (queue) {
                // Walks the queue's linked list from its head, taking at most 100 messages.
                // Because "when" is relative to uptime, a negative value is already overdue. Any
                // failure returns the entries gathered so far.
                for (Message m = (Message) head.get(queue); m != null && array.length() < 100; m = (Message) next.get(m)) {
                    array.put(new JSONObject().put("when", m.getWhen() - uptime).put("what", m.what)
                            .put("target", String.valueOf(m.getTarget())).put("callback", String.valueOf(m.getCallback())));
                }
            }
        } catch (Throwable ignored) {
        }
        return array;
    }

    public static void logError(Throwable t) {
        Log.e("npth", "error", t);
    }

    public static void logInfo(String msg) {
        Log.i("npth", msg);
    }
}
