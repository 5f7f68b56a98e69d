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

    /** The installed versionCode, 0 if the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return android.os.Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The store channel from the manifest meta-data CHANNEL, or null when none is set. */
    public static String getChannelId(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The Android id, or null when the system gives none. */
    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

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
