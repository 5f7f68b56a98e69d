package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Closeable;

/** Stream closing and the pending stat records (prefs file "stat_records", one key per record). */
public final class DeviceUtils {
    /** Receives SDK events ("event_pack", "server_time_sync", "do_request_begin", ...). */
    public interface EventObserver {
        void onEvent(String name, Object payload);
    }

    public static final java.util.List<EventObserver> observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void registerListener(String name, Object payload) {
        postEvent(name, payload);
    }

    public static void postEvent(String name, Object payload) {
        for (EventObserver observer : observers) {
            observer.onEvent(name, payload);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("stat_records", Context.MODE_PRIVATE);
    }

    public static synchronized void appendRecord(Context context, String name, String data) {
        records(context).edit().putString(name, data).commit();
    }

    public static synchronized String getRecord(Context context, String name) {
        return records(context).getString(name, null);
    }

    public static synchronized void removeRecord(Context context, String name) {
        records(context).edit().remove(name).commit();
    }
}
