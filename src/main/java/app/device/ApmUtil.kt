/*
 * Helpers for collecting and shipping diagnostic data: reading values from nested JSON by key
 * path, checking and trimming JSON payloads, gzip-and-encrypt encoding, converting clock ticks to
 * milliseconds, finding the app's account, and describing or comparing process error states.
 * getIntFromJson and getStringFromJson both call getParentJson to walk every key but the last,
 * then read the last key from the object it returns. saveAndSend, reportByProvider and
 * subscribeAndStat are synchronized on this object, and reportByProvider delegates to saveAndSend,
 * which relies on that monitor being reentrant. The object also holds mutable caches such as
 * clockTicksPerSecond and cachedAccount, which are filled on first use and shared by every caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import android.accounts.Account
import android.accounts.AccountManager
import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.FileObserver
import android.os.Looper
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import android.util.Log
import app.account.task.TaskRunnable
import com.apm.applog.AppLog
import com.apm.insight.InsightGlobals
import com.bytedance.applog.encryptor.EncryptorUtil
import config.GlobalConfig
import app.function.SequenceBlock
import app.report.ResultFailures
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import monitor.ErrorReporter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.sequence.SequenceBuilderIterator
import provider.RecordNameProvider
import app.filter.WrappedFailure
import stat.StatSender
import state.SharedState
import trace.StackUtil
import tracing.TraceLog
import w7.CoroutineExceptionHandlers
import x6.SetBuilder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.LinkedHashMap
import java.util.zip.GZIPOutputStream

object ApmUtil {
    /**
     * Sentinel -1 means the ticks-per-second rate has not been read from the system yet.
     */
    var clockTicksPerSecond: Long = -1L
    var cachedName: String? = null
    var cachedTime: Long = -1L
    var enabled = false
    var sharedState: SharedState? = null
    var cachedValue: String? = null
    @JvmField var dispatcher: FileObserver? = null

    /**
     * nodes must hold at least one key, because its last entry is read as the leaf key. For
     * example, (j, 5, "a", "b") returns j.a.b, and returns 5 when "a" is not an object or "b" is
     * missing or not numeric.
     */
    fun getIntFromJson(json: JSONObject?, value: Int, vararg nodes: String): Int {
        val jsonFromParent = getParentJson(json, *nodes)
        if (jsonFromParent != null) {
            val ret = jsonFromParent.optInt(nodes[nodes.size - 1], value)
            ApmDebugLog.log(
                "JSONUtil",
                "normal get jsonInt: " + nodes[nodes.size - 1] + " : " + ret
            )
            return ret
        }
        return value
    }

    @JvmStatic
    fun getClockTickMs(): Long {
        // ClockTicks.tickMillis is computed once, and every later call returns the stored value.
        if (ClockTicks.tickMillis == -1L) {
            if (clockTicksPerSecond <= 0) {
                var clkTck: Long = Os.sysconf(OsConstants._SC_CLK_TCK)
                // sysconf returns -1 on error, so any non-positive result falls back to 100 ticks
                // per second.
                clkTck = if (clkTck > 0) clkTck else 100
                clockTicksPerSecond = clkTck
            }
            // Integer division truncates: 100 ticks per second gives 10 ms, and 300 would give 3
            // ms, not 3.33.
            ClockTicks.tickMillis = 1000 / clockTicksPerSecond
        }
        return ClockTicks.tickMillis
    }

    var cachedAccount: Account? = null
    /**
     * Looks for an account whose type is the package name and whose name equals the app label. A
     * miss returns null and caches nothing, so the lookup runs again on the next call.
     */
    fun getAppAccount(context: Context): Account? {
        if (cachedAccount != null) {
            return cachedAccount
        }
        val accountManager = AccountManager.get(context)
        var pkgName: String? = null
        // A missing or zero labelRes makes getString throw, which becomes a null label and an
        // early null return.
        val appName: String? = try {
            pkgName = context.packageName
            context.getString(context.applicationInfo.labelRes)
        } catch (e: Throwable) {
            e.toString()
            null
        }
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(pkgName)) {
            return null
        }
        for (account in accountManager.getAccountsByType(pkgName)) {
            if (account != null && appName == account.name) {
                cachedAccount = account
                break
            }
        }
        return cachedAccount
    }

    var lastProcessErrorState: ActivityManager.ProcessErrorStateInfo? = null

    fun formatProcessErrorState(processErrorStateInfo: ActivityManager.ProcessErrorStateInfo): String {
        return "|------------- processErrorStateInfo--------------|\n" +
            "condition: ${processErrorStateInfo.condition}\n" +
            "processName: ${processErrorStateInfo.processName}\n" +
            "pid: ${processErrorStateInfo.pid}\n" +
            "uid: ${processErrorStateInfo.uid}\n" +
            "tag: ${processErrorStateInfo.tag}\n" +
            "shortMsg : ${processErrorStateInfo.shortMsg}\n" +
            "longMsg : ${processErrorStateInfo.longMsg}\n" +
            "-----------------------end----------------------------"
    }

    /**
     * Keeps the first 256 and the last 128 entries of an array longer than 384.
     */
    fun trimJsonArray(ja: JSONArray): JSONArray {
        // Arrays of 384 entries or fewer are returned as the same instance. Only longer arrays are
        // copied into a new one.
        if (ja.length() <= 384) {
            return ja
        }
        val nv = JSONArray()
        for (i in 0..255) {
            nv.put(ja.opt(i))
        }
        for (i in 256..383) {
            // For i in 256..383, this reads from the tail. With length 1000, i=256 reads index 872
            // and i=383 reads index 999, so the result holds exactly 384 entries.
            nv.put(ja.opt(ja.length() - (384 - i)))
        }
        return nv
    }

    fun getMainThreadStack(): JSONObject? {
        try {
            val stackTraceElements = Looper.getMainLooper().thread.stackTrace
            val stackJson = JSONObject()

            // thread_number is always 1 because only the main looper's thread is sampled.
            stackJson.put("thread_number", 1)
            stackJson.put("mainStackFromTrace", StackUtil.formatStack(stackTraceElements))
            return stackJson
        } catch (e: Throwable) {
            ErrorReporter.report("NPTH_CATCH", e)
            return null
        }
    }

    /**
     * 从URI中获取参数
     */
    fun parseUriParams(uri: Uri?): JSONObject? {
        // A null uri yields an empty object, and any exception yields null. For http or https, the
        // last path segment goes under tr_token before the query names are added, so a query
        // parameter also named tr_token overwrites it.
        try {
            val params = JSONObject()
            if (uri != null) {
                val scheme = uri.scheme
                if (scheme == "http" || scheme == "https") {
                    params.put("tr_token", uri.lastPathSegment)
                }
                val queryNames = uri.queryParameterNames
                for (name in queryNames) {
                    params.put(name, uri.getQueryParameter(name))
                }
            }
            return params
        } catch (t: Throwable) {
            return null
        }
    }

    @Synchronized
    fun saveAndSend(ctx: Context?, name: String?, data: String?) {
        if (ctx != null) {
            if (!TextUtils.isEmpty(name)) {
                // An empty name skips the append, but the TaskRunnable thread is still started
                // with that name.
                DeviceUtils.appendRecord(ctx, name, data)
            }
            Thread(TaskRunnable(name, ctx, 14)).start()
        }
    }

    @Synchronized
    fun reportByProvider(ctx: Context?, provider: RecordNameProvider?, subAid: String?, data: String?) {
        // If any argument is null, the call does nothing. Otherwise the provider turns subAid into
        // the record name that saveAndSend uses.
        if (ctx != null && provider != null && subAid != null) {
            val reportName = provider.recordName(subAid)
            saveAndSend(ctx, reportName, data)
        }
    }

    fun isSameProcessErrorState(
        processErrorStateOld: ActivityManager.ProcessErrorStateInfo,
        processErrorStateNew: ActivityManager.ProcessErrorStateInfo
    ): Boolean {
        // Each field is compared through its string form, so numeric fields compare by value, and
        // a null field matches another null field because both render as "null".
        return processErrorStateOld.condition.toString().equals(
            processErrorStateNew.condition.toString()
        ) && "${processErrorStateOld.processName}".equals(
            "${processErrorStateNew.processName}"
        ) && processErrorStateOld.pid.toString().equals(
            processErrorStateNew.pid.toString()
        ) && processErrorStateOld.uid.toString().equals(
            processErrorStateNew.uid.toString()
        ) && "${processErrorStateOld.tag}".equals(
            "${processErrorStateNew.tag}"
        ) && "${processErrorStateOld.shortMsg}".equals(
            "${processErrorStateNew.shortMsg}"
        ) && "${processErrorStateOld.longMsg}".equals(
            "${processErrorStateNew.longMsg}"
        )
    }

    @JvmStatic
    @Synchronized
    fun subscribeAndStat(ctx: Context, subAid: String): Boolean {
        Dimension.log("mspl", "stat sub $subAid")
        // platformMode chooses which StatSender variant is built.
        val sender = if (GlobalConfig.getInstance().platformMode) {
            StatSender(2)
        } else {
            StatSender(3)
        }
        try {
            // A non-null result counts as success: the stored record for subAid is removed and
            // true is returned. A null result or a thrown error leaves the record and returns
            // false.
            if (sender.sendStat(null, ctx, subAid) != null) {
                DeviceUtils.removeRecord(ctx, subAid)
                return true
            }
        } catch (e: Throwable) {
            Dimension.error(e)
        }
        return false
    }

    fun isEmptyJsonArray(ja: JSONArray?): Boolean {
        return ja == null || ja.length() == 0
    }

    @Throws(JSONException::class)
    fun checkJsonTypes(json: JSONObject?, classes: Array<Class<*>>, arrClasses: Array<Class<*>>?): Boolean {
        // A null object fails the check, and an empty object passes. Classes must match exactly,
        // so a subclass of a listed class is rejected.
        if (json == null) {
            return false
        } else {
            val it: Iterator<String> = json.keys()
            while (it.hasNext()) {
                val `val` = json.get(it.next())
                if (`val` == null) {
                    return false
                } else {
                    if (`val` is JSONArray) {
                        for (i in 0 until `val`.length()) {
                            val valAt = `val`.get(i)
                            // When arrClasses is null, array elements are not checked at all.
                            if (arrClasses != null) {
                                if (!isInArray(valAt::class.java, arrClasses)) {
                                    return false
                                }
                            }
                        }
                    } else {
                        if (!isInArray(`val`::class.java, classes)) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    private fun isInArray(cls: Class<*>, classes: Array<Class<*>>): Boolean {
        for (a in classes) {
            if (a == cls) {
                return true
            }
        }
        return false
    }

    /**
     * 将json转换为byte[]，加密压缩
     */
    fun encodeAndCompress(json: String): ByteArray {
        // Both the gzip and the encryption steps depend on AppLog.getEncryptAndCompress(). When
        // the flag is off, the UTF-8 bytes are returned unchanged.
        val dataStream = ByteArrayOutputStream(8192)
        var gzipStream: OutputStream? = null
        try {
            if (AppLog.getEncryptAndCompress()) {
                gzipStream = GZIPOutputStream(dataStream)
                gzipStream.write(json.toByteArray(charset("UTF-8")))
            } else {
                dataStream.write(json.toByteArray(charset("UTF-8")))
            }
        } catch (t: Throwable) {
            TraceLog.error(t)
        }
        try {
            // The gzip stream must be closed before toByteArray, because closing writes the
            // remaining compressed data and the trailer.
            gzipStream?.close()
        } catch (t: IOException) {
            TraceLog.error(t)
        }
        val data = dataStream.toByteArray()
        return if (AppLog.getEncryptAndCompress()) {
            EncryptorUtil.encrypt(data, data.size)
        } else data
    }

    fun isEmptyLogcat(logExceptionJson: JSONObject?): Boolean {
        // Returns true when the object is null or has no keys, or when "logcat" is missing, is not
        // an array, or is empty.
        return logExceptionJson == null || logExceptionJson.length() == 0 || ApmUtil.isEmptyJsonArray(
            logExceptionJson.optJSONArray("logcat")
        );
    }

    fun getStringFromJson(json: JSONObject?, vararg keys: String): String? {
        val fromJson = getParentJson(json, *keys)
        if (fromJson != null) {
            // optString returns an empty string for a missing leaf key. Null is returned only when
            // a parent node is missing.
            val str = fromJson.optString(keys[keys.size - 1])
            ApmDebugLog.log(
                "ApmConfig",
                "normal get configArray: " + keys[keys.size - 1] + " : " + str
            )
            return str
        }
        return null
    }

    fun buildReadOnlySet(builder: SetBuilder): SetBuilder {
        val backing = builder.backing
        // The backing store is flagged read-only before the result is chosen, so a non-empty
        // builder comes back as the same instance.
        backing.checkIsMutable()
        backing.isReadOnly = true
        // An empty builder is replaced by the shared SetBuilder.EMPTY instance.
        return when {
            builder.size > 0 -> builder
            else -> SetBuilder.EMPTY
        }
    }

    fun getParentJson(json: JSONObject?, vararg children: String): JSONObject? {
        var json = json ?: run {
            // The RuntimeException is never thrown. It only supplies a stack trace for the
            // debug-mode log.
            val throwable = RuntimeException()
            if (InsightGlobals.settings.isDebugMode()) {
                Log.e("npth", "JSONUtil err get JsonFromParent: null json", throwable)
            }
            return null
        }
        // The last child is the leaf key that callers read, so it is skipped here. With ("a", "b",
        // "c"), the result is json.a.b. With a single key, the result is json itself.
        for (i in 0 until children.size - 1) {
            val newJson = json.optJSONObject(children[i])

            if (newJson != null) {
                json = newJson
            } else {
                ApmDebugLog.log("JSONUtil", "err get json: not found node:" + children[i])
                return null
            }
        }
        return json
    }

    /**
     * Handlers run in list order. ExceptionSuccessfullyProcessed from any handler ends processing
     * at once. Any other exception a handler throws goes to the current thread's uncaught handler,
     * and the loop moves on to the next handler. After all handlers have run, t gets a diagnostic
     * context and goes to the uncaught handler.
     */
    fun handleCoroutineException(context: CoroutineContext, t: Throwable) {
        // handle CoroutineExceptionHandler implementations
        val handler = CoroutineExceptionHandlers.handlers as List<CoroutineExceptionHandler>
        for (handler_bak in handler) {
            try {
                handler_bak.handleException(context, t)
            } catch (processed: ExceptionSuccessfullyProcessed) {
                return
            } catch (t2: Throwable) {
                // Use cause if we are the "root cause", otherwise -- pass ours
                val result = if (t === t2) t else RuntimeException(
                    "Exception while trying to handle coroutine exception",
                    t2
                ).also { w3.a_2.h(it, t) }
                Thread.currentThread().also { it.uncaughtExceptionHandler.uncaughtException(it, result) }
            }
        }
        // Last resort diagnostics
        try {
            w3.a_2.h(t, DiagnosticCoroutineContextException(context))
        } catch (t: Throwable) {
        }
        Thread.currentThread().also { it.uncaughtExceptionHandler.uncaughtException(it, t) }
    }

    fun newCallbackJob(block: SequenceBlock): SequenceBuilderIterator {
        return SequenceBuilderIterator().apply {
            // The block is created as a coroutine whose receiver and completion are both the
            // iterator. Its body does not run until nextStep is resumed.
            nextStep = (block as suspend SequenceBuilderIterator.() -> Unit).createCoroutineUnintercepted(this, this)
        }
    }

    fun unwrapValue(v: Any?): Any? {
        // A WrappedFailure becomes a failure built from its exception. Every other value, null
        // included, is returned unchanged.
        return if (v is WrappedFailure) ResultFailures.createFailure(v.exception) else v
    }

    fun <T> toReadOnlyList(build: ArrayList<T>): List<T> =
        when (build.size) {
            // Empty input returns the shared empty list instead of a new list.
            0 -> Collections.emptyList()
            // Lists with more than one element are copied before wrapping, so later changes to
            // build do not show in the result.
            1 -> Collections.singletonList(build.first())
            else -> Collections.unmodifiableList(ArrayList(build))
        }

    fun <K, V> toReadOnlyMap(build: Map<K, V>): Map<K, V> =
        when (build.size) {
            // An empty input returns the shared empty map.
            0 -> Collections.emptyMap()
            1 -> {
                val k = build.entries.first()
                Collections.singletonMap(k.key, k.value)
            }
            else -> Collections.unmodifiableMap(LinkedHashMap(build))
        }

}
