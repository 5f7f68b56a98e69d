package app.report

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.Closeable
import org.json.JSONObject
import holders.LazyHolder

/**
 * [lazy] makes a value on first use. [getInstance] gives the privacy consent gate that decides
 * whether device identifiers may be read and sent.
 */
class FlowUtils private constructor(private val context: Context) {

    private val prefs get() = context.getSharedPreferences("privacy_consent", Context.MODE_PRIVATE)

    /** The user agreed to the privacy terms, so the device id may be sent. */
    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    /** The user also opted in to the advertising id. */
    val isOptedIn: Boolean get() = isEnabled() && prefs.getBoolean(KEY_OPTED_IN, false)

    fun setConsent(enabled: Boolean, optedIn: Boolean) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).putBoolean(KEY_OPTED_IN, optedIn).apply()
    }

    private class Holder<T>(initializer: () -> T) : LazyHolder<T>, Lazy<T> by kotlin.lazy(initializer)

    companion object {
        private const val KEY_ENABLED = "enabled"
        private const val KEY_OPTED_IN = "opted_in"

        @JvmStatic
        fun <T> lazy(initializer: () -> T): LazyHolder<T> = Holder(initializer)

        /** Copies every entry of [src] into [dst]. */
        @JvmStatic
        fun putAll(dst: JSONObject, src: JSONObject?) {
            src?.keys()?.forEach { dst.put(it, src.opt(it)) }
        }

        /** A copy of the object, or an empty one for null. */
        @JvmStatic
        fun copyJson(json: JSONObject?) = JSONObject(json?.toString() ?: "{}")

        @JvmStatic
        fun getInstance(context: Context) = FlowUtils(context.applicationContext ?: context)

        /** Copies every key of [from] into [into]; a null [from] copies nothing. */
        @JvmStatic
        fun mergeInto(from: JSONObject?, into: JSONObject) {
            from?.keys()?.forEach { into.put(it, from.opt(it)) }
        }

        @JvmStatic
        fun mergeJson(from: JSONObject?, into: JSONObject) = mergeInto(from, into)

        @JvmStatic
        fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

        /** Ends the open transaction, if any. */
        @JvmStatic
        fun endTransaction(db: SQLiteDatabase?) {
            if (db != null && db.inTransaction()) {
                db.endTransaction()
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        fun closeCursor(cursor: Cursor?) = closeQuietly(cursor)

        @JvmStatic
        fun emptyList(): List<Any?> = java.util.Collections.emptyList()
    }
}
