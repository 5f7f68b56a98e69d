package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.content.SharedPreferences
import android.provider.Settings
import java.io.Closeable

/**
 * Facts about the installed app and the device, stream closing, and the pending stat records
 * (prefs file "stat_records", one key per record).
 */
object DeviceUtils {

    /** Receives SDK events ("event_pack", "server_time_sync", "do_request_begin", ...). */
    fun interface EventObserver {
        fun onEvent(name: String, payload: Any?)
    }

    @JvmField
    val observers: MutableList<EventObserver> = java.util.concurrent.CopyOnWriteArrayList()

    @JvmStatic
    fun registerListener(name: String, payload: Any?) {
        postEvent(name, payload)
    }

    @JvmStatic
    fun postEvent(name: String, payload: Any?) {
        for (observer in observers) {
            observer.onEvent(name, payload)
        }
    }

    /** The installed versionCode, 0 if the package cannot be read. */
    @JvmStatic
    fun getVersionCode(context: Context): Int = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    /** The store channel from the manifest meta-data CHANNEL, or null when none is set. */
    @JvmStatic
    fun getChannelId(context: Context): String? = try {
        val app = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        app.metaData?.get("CHANNEL")?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The Android id, or null when the system gives none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    private fun records(context: Context): SharedPreferences =
        context.getSharedPreferences("stat_records", Context.MODE_PRIVATE)

    @JvmStatic
    @Synchronized
    fun appendRecord(context: Context, name: String?, data: String?) {
        records(context).edit().putString(name, data).commit()
    }

    @JvmStatic
    @Synchronized
    fun getRecord(context: Context, name: String): String? = records(context).getString(name, null)

    @JvmStatic
    @Synchronized
    fun removeRecord(context: Context, name: String) {
        records(context).edit().remove(name).commit()
    }

    /** The stored records by name, for sending one by one. */
    @JvmStatic
    @Synchronized
    fun loadRecordCache(context: Context): records.RecordCache {
        val cache = records.RecordCache()
        for (name in records(context).all.keys.sorted()) {
            cache.entries[name] = name
        }
        return cache
    }

    /** The pay result of a flow that ended before paying: cancelled, unpaid. */
    @JvmStatic
    fun getResultString(): String = "resultStatus={6001};memo={};result={}"
}
