/*
 * Bundles many roles into one class: each constructor sets the integer type and stores that role's
 * objects in the untyped context, host and helper slots, which methods cast back to what their
 * constructor stored. Roles cover native crash body assembly, upload reply handling (server time,
 * delay metrics, backoff and blocklists), SQLite reads and transactional writes for event tables,
 * common parameters, OAID lookup, a client info string and image request helpers. Calling a method
 * on an instance from another constructor hits a failed cast, which many methods catch. Parsed
 * upload replies pass through handleData before callers read them, and the companion keeps a lazy
 * shared instance and a shared timeSyncInfo.
 */
package app.tracking

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.widget.TextView
import animation.ShapeAnimation
import com.airbnb.lottie.model.content.Mask as MaskModel
import apmconfig.ApmCrashConfig
import async.DeviceInfoTask
import async.TaskRunner
import coil.request.NullRequestDataException
import coil.target.GenericViewTarget
import collection.CollectionHelper
import com.apm.insight.CrashType
import com.apm.insight.ICommonParams
import com.apm.insight.Npth
import com.bytedance.applog.network.RangersHttpException
import com.github.gzuliyujiang.oaid.OAIDException
import common.DeviceLogger
import app.device.DeviceUtils
import common.ErrorReporter
import common.SizeDimension
import ui.nav.SizeConstraints
import common.TimeFormat
import compat.Compat
import crashbody.CrashBody
import crashbody.CrashCallbacks
import crashbody.JsonSerializable
import crashclean.CrashFileCleaner
import crashfile.CrashFiles
import npth.util.FileUtils
import crashlistener.CrashListenerHub
import crashsettings.CrashSettings
import crashupload.CrashPoster
import crashupload.CrashUploader
import crashupload.NativeCrashInfo
import crashupload.NativeCrashTask
import deviceid.DeviceIdInfo
import http.ExecutorCall
import http.PayWayClickAction
import http.RemoteCall
import idcallback.IdCallback
import image.CacheOption
import image.ErrorResult
import image.ImageRequest
import app.filter.LottieCompositionLoader
import imageloader.ImageLoaderImpl
import imagesize.ScaleMode
import imagesize.UndefinedDimension
import imageutil.DeviceBlocklist
import imageutil.HardwareBitmapService
import imageutil.ImageDrawables
import app.lifecycle.IoUtils
import imageutil.LimitedHardwareBitmapService
import imageutil.WebScreenUpdater
import metrics.MetricEvent
import monitor.DefaultNetworkClient
import oaid.LogManager
import oaid.OaidHolder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import region.RegionConfig
import report.AppLogUploadConfig
import report.BaseEvent
import report.CommonUtils
import report.CustomEventEntry
import report.DatabaseHelper
import report.DeviceParams
import report.EventCounter
import report.EventEngine
import report.EventV3Entry
import app.report.JsonMetricsPayload
import report.LaunchEntry
import report.PackEntry
import report.PageEntry
import report.ProfileEntry
import app.report.RequestParams
import report.TraceEntry
import sdkconfig.SdkConfig
import sdkcontext.SdkContext
import sdkrequest.SdkRequest
import stack.StackUtils
import support.Callbacks
import task.ServerTimeSync
import upload.UploadResponseHandler
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Each role keeps its objects in the three untyped slots. For example, the EventEngine constructor
 * puts a DatabaseHelper in context, the engine in host and a ServerTimeSync in helper. The
 * AppLogUploadConfig constructor puts a URL string in context, the config in host and a
 * RequestParams in helper.
 */
class EventDispatcher : Tracker, JsonSerializable, UploadResponseHandler, LogManager, PayWayClickAction {
    // Which role this instance plays; each constructor sets its own value
    @JvmField
    var type: Int = 0
    /**
     * Its type depends on the constructor: a NativeCrashTask for type 3, a File for type 5, a
     * RequestParams for type 8, a ServerTimeSync for type 7, a hardware bitmap service for type 1,
     * or a reflectively created provider for type 9. buildClientInfo overwrites it with the device
     * token.
     */
    @JvmField
    var helper: Any? = null
    /**
     * Its type also varies by constructor: a crash directory File, a thread-name String, an
     * Android Context, a DatabaseHelper, an ImageLoaderImpl, a Method or a list of mask
     * animations. buildClientInfo reuses it as a cached prefix string.
     */
    @JvmField
    var context: Any? = null

    /**
     * No other constructor sets type 3, so the native crash upload branch of handleData is reached
     * only through instances built here.
     */
    constructor(type: Int, helper: Any?, context: Any?, host: Any?) {
        this.type = type
        this.helper = helper
        this.context = context
        this.host = host
    }

    /**
     * Handles a parsed server reply according to type. Type 3 uploads the JSON as native crash
     * data. Type 7 records upload delays from the launch, terminate and event_v3 arrays. Every
     * other type records the reply's server time. sendToServer and parseJsonResponse both call
     * this before they read their own fields.
     */
    override fun handleData(jsonObject: JSONObject) {
        when (type) {
            3 -> {
                // crash data upload
                val sender = CrashUploader.getInstance()
                // For type 3, context is the crash directory. The upload file comes from the
                // task's crash directory in helper plus the NativeCrashInfo name in host.
                val crashDir = context as File
                val uploadFile = CrashFiles.resolve((helper as NativeCrashTask).crashDir, (host as NativeCrashInfo).name)
                try {
                    CrashPoster.upload(
                        com.apm.insight.InsightGlobals.settings.getNativeCrashUploadUrl(),
                        jsonObject.toString(),
                        crashDir,
                        uploadFile,
                        TimeFormat.format(System.currentTimeMillis())
                    )
                } catch (e: Throwable) {
                    // Upload failures are only logged, so this branch never throws back to the
                    // caller.
                    DeviceLogger.logError(e)
                }
            }
            7 -> {
                // Each object carrying local_time_ms becomes one delay metric of now minus that
                // time. For example, an item stamped 1000 ms before now records 1000.
                reportElapsedTimes(extractLocalTimes(jsonObject.optJSONArray("launch")))
                reportElapsedTimes(extractLocalTimes(jsonObject.optJSONArray("terminate")))
                reportElapsedTimes(extractLocalTimes(jsonObject.optJSONArray("event_v3")))
            }
            else -> try {
                // optLong gives 0 when server_time is missing, so the positive check skips replies
                // that carry no server time.
                val serverTime = jsonObject.optLong("server_time")
                if (serverTime > 0L) {
                    val info = JSONObject()
                    info.put("server_time", serverTime)
                    // Milliseconds are turned into seconds by integer division; for example,
                    // 12345678 becomes 12345.
                    info.put("local_time", System.currentTimeMillis() / 1000L)
                    // timeSyncInfo lives in the companion and is shared by every instance, so the
                    // latest reply with a positive server_time replaces any earlier pair.
                    timeSyncInfo = info
                    DeviceUtils.registerListener(
                        "server_time_sync",
                        ServerTimeSync(12, this@EventDispatcher, info)
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onReady() {}

    /**
     * Returns the context slot cast to Type, so it works only when the constructor stored a Type
     * there.
     */
    override fun databaseDir(): Type {
        return context as Type
    }

    /**
     * Adds stage-specific fields to a crash body, using the type 5 layout where host is a
     * directory File and context is a thread-name filter. Stage 1 writes per-callback crash data,
     * attaches a matching thread's stack and adds the crash_after_crash filter. Stage 2 attaches
     * looper message snapshots and two filters. Stage 3 may attach all thread stacks. Stage 4
     * appends common info and cleans native crash files. Any other stage returns the body
     * unchanged.
     */
    override fun collectCrashData(int: Int, jsonBuilder: CrashBody): CrashBody {
        // Only stage 1 can change this value, so stage 3 always records has_all_thread_stack as
        // true.
        var value = "true"
        var threadStack = ""
        val filterKey: String
        if (int != 1) {
            if (int == 2) {
                val hMsgs = DefaultNetworkClient.historyMessages()
                // A single uptime reading is used for both the current and pending message
                // snapshots, so they are measured against the same instant.
                val uptimeMillis = SystemClock.uptimeMillis()
                val cMsg = DefaultNetworkClient.currentMessage(uptimeMillis)
                val pMsg = DeviceLogger.pendingMessages(uptimeMillis)
                jsonBuilder.put("history_message", hMsgs)
                jsonBuilder.put("current_message", cMsg)
                jsonBuilder.put("pending_messages", pMsg)
                jsonBuilder.addFilter("disable_looper_monitor", CrashSettings.isLooperMonitorDisabled().toString())
                jsonBuilder.addFilter("npth_force_apm_crash", ApmCrashConfig.forceApmCrash().toString())
                // Stage 2 returns here and skips the shared addFilter at the end of the method.
                return jsonBuilder
            }
            if (int != 3) {
                if (int != 4) {
                    return jsonBuilder
                }
                BuildInfo.appendCommonInfo(com.apm.insight.InsightGlobals.context, jsonBuilder.json)
                // Stage 4 cleans native crash files under the crash root after appending the info,
                // and returns without adding a filter.
                CrashFileCleaner.cleanup(CrashFiles.crashRoot(com.apm.insight.InsightGlobals.context), CrashType.NATIVE, "")
                return jsonBuilder
            }
            // All thread stacks are added only when the remote setting is exactly 1. Otherwise the
            // body is returned with no filter added.
            if (CrashSettings.getInt("custom_event_settings", "npth_simple_setting", "enable_all_thread_stack_native") != 1) {
                return jsonBuilder
            }
            jsonBuilder.put("all_thread_stacks", StackUtils.allThreadStacks(context as String?))
            filterKey = "has_all_thread_stack"
        } else {
            // Per-callback data is gathered only when host holds a directory. A null host skips
            // the JSON file but still runs the thread stack lookup below.
            val file = host as File?
            val crashType = CrashType.NATIVE
            val queue = CrashCallbacks.queue
            var index = 0
            if (file != null) {
                val jsonArray = JSONArray()
                // The loop stops at the first null callback in the queue. Callbacks whose aid has
                // native crash collection disabled are skipped and logged.
                for (item in queue) {
                    val callback = item as com.apm.insight.CrashDataCallback?
                    if (callback == null) {
                        break
                    }
                    if (!CrashSettings.isNativeCrashEnabled(callback.getAid())) {
                        DeviceLogger.logInfo("not enable NativeCrash aid: " + callback.getAid())
                        continue
                    }
                    jsonArray.put(callback.getCrashData(crashType, null, false))
                }
                // all_data.json is written only when at least one callback contributed data, and
                // any write error is ignored.
                if (jsonArray.length() != 0) {
                    try {
                        FileUtils.writeJsonArray(File(file, "all_data.json"), jsonArray)
                    } catch (e: Exception) {
                    }
                }
            }
            // A null or empty filter skips the stack lookup, and java_data is then left out
            // entirely.
            val threadFilter = context as String?
            if (threadFilter != null && threadFilter.length != 0) {
                val threadName = context as String?
                // Look up the stack of the thread whose name matches the filter
                run stackSearch@{
                    if (!TextUtils.isEmpty(threadName)) {
                        // The name main, in any letter case, selects the main looper thread
                        // directly without scanning other threads.
                        if (!"main".equals(threadName, ignoreCase = true)) {
                            val threadGroup = Looper.getMainLooper().thread.threadGroup
                            val activeCount = threadGroup.activeCount()
                            // activeCount is only an estimate, and enumerate fills only as many
                            // slots as fit, so the array gets half again as much room. For
                            // example, 10 active threads give 15 slots.
                            val threads = arrayOfNulls<Thread>(activeCount / 2 + activeCount)
                            val enumerate = threadGroup.enumerate(threads)
                            while (index < enumerate) {
                                val name = threads[index]!!.name
                                // A thread matches when its name equals, starts with or ends with
                                // the filter. For example, the filter worker matches worker-3 and
                                // io-worker, and the first match ends the search.
                                if (!TextUtils.isEmpty(name)
                                    && (name == threadName || name.startsWith(threadName!!) || name.endsWith(threadName))
                                ) {
                                    threadStack = StackUtils.format(threads[index]!!.stackTrace)
                                    return@stackSearch
                                }
                                index++
                            }
                            // When nothing in the main thread's group matched, every live thread
                            // is checked with the same rule. A failure here is logged and leaves
                            // the stack empty.
                            try {
                                for (entry in Thread.getAllStackTraces().entries) {
                                    val name = entry.key.name
                                    if (name != threadName && !name.startsWith(threadName!!) && !name.endsWith(threadName)) {
                                        continue
                                    }
                                    threadStack = StackUtils.format(entry.value)
                                    break
                                }
                            } catch (e: Throwable) {
                                Callbacks.logCatch("NPTH_CATCH", e)
                            }
                        } else {
                            threadStack = StackUtils.format(Looper.getMainLooper().thread.stackTrace)
                        }
                    }
                }
                // java_data is still written when no thread matched, and it then holds an empty
                // string.
                jsonBuilder.put("java_data", threadStack)
            }
            if (!Npth.hasCrashWhenNativeCrash()) {
                value = "false"
            }
            filterKey = "crash_after_crash"
        }
        // This tail is shared by stages 1 and 3. Stage 1 records crash_after_crash as true or
        // false, and stage 3 records has_all_thread_stack as true.
        jsonBuilder.addFilter(filterKey, value)
        return jsonBuilder
    }

    /**
     * Reports whether the helper slot holds anything. For type 5 that slot is the file persistData
     * writes beside.
     */
    override fun isFileAvailable(): Boolean {
        return helper != null
    }

    /**
     * Writes the body JSON next to the helper file, with the stage number as a suffix; for
     * example, /x/crash at stage 2 becomes /x/crash.2. An empty JSON is not written, and write
     * errors are only logged. The same body is returned in every case.
     */
    override fun persistData(int: Int, jsonBuilder: CrashBody): CrashBody {
        try {
            val json = jsonBuilder.json
            if (json.length() > 0) {
                val path = (helper as File).absolutePath + "." + int
                FileUtils.writeJson(File(path), json)
            }
        } catch (e: IOException) {
            Callbacks.logCatch("NPTH_CATCH", e)
        }
        // Stage 0 also calls the registered listener once for each aid in the callback map. An
        // exception thrown by a listener ends the loop for the remaining aids but does not reach
        // the caller.
        if (int == 0) {
            val hub = CrashListenerHub.getInstance()
            if (hub.listener != null) {
                try {
                    val aids = com.apm.insight.CrashDataCallback.byAid
                    if (aids != null) {
                        for (key in aids.keys as Set<String>) {
                            hub.listener.onCrash(key)
                        }
                    }
                } catch (e: Throwable) {
                    Callbacks.logCatch("NPTH_CATCH", e)
                }
            }
        }
        return jsonBuilder
    }

    /**
     * Returns the first column of SELECT count(1) for the given table and WHERE clause. A null
     * database, an empty result or any error gives 0, and errors are logged and reported. The
     * table name and clause are joined into the SQL text, and only whereArgs are bound as
     * parameters.
     */
    fun countRows(
        db: SQLiteDatabase?,
        tableName: String,
        whereClause: String,
        whereArgs: Array<String>
    ): Int {
        if (db == null) {
            return 0
        }
        var cursor: Cursor? = null
        try {
            val sql = "SELECT count(1) FROM " + tableName + " WHERE " + whereClause
            cursor = db.rawQuery(sql, whereArgs)
            return if (cursor.moveToNext()) {
                cursor.getInt(0)
            } else 0
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Count table:{} failed", tableName)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            // This runs in finally, so the cursor is closed on the success return as well as after
            // an error.
            CommonUtils.closeCursor(cursor)
        }
        return 0
    }

    /**
     * Posts the request to each URL in turn until a reply has magic_tag ss_app_log and message
     * success, then applies that reply's throttling and blocklist settings to reportParams. The
     * result is 200 on success, 101 for a tagged reply with any other message, 102 for an untagged
     * reply or when nothing parsed, or the status carried by an HTTP exception.
     */
    fun sendToServer(
        urlArray: Array<String>,
        request: JSONObject?,
        reportParams: DeviceParams
    ): Int {
        // Headers are built once and the same map is used for every URL that is tried.
        val headers = buildRequestHeaders()
        var i = 0
        var response: JSONObject? = null
        var resStatus = 102
        for (url in urlArray) {
            try {
                val resp = ((host as AppLogUploadConfig).networkClient() as DefaultNetworkClient)
                    .post(1.toByte(), url, request, headers, 0.toByte(), true)
                val resultStr = String(resp)
                if (!TextUtils.isEmpty(resultStr)) {
                    response = JSONObject(resultStr)
                    // Every non-empty reply goes through handleData before its tag is checked, so
                    // server time is taken even from replies that are not successes.
                    handleData(response)
                    if ("ss_app_log" == response.optString("magic_tag")) {
                        if ("success" == response.optString("message")) {
                            resStatus = 200
                            break
                        }
                        resStatus = 101
                    } else {
                        resStatus = 102
                    }
                }
            } catch (t: Exception) {
                if (t is RangersHttpException) {
                    val congestionControlEnable = reportParams.config.isCongestionControlEnable
                    resStatus = t.a
                    // With congestion control on, a 5xx status stops the remaining URLs; for
                    // example, 503 breaks out, while 404 moves on to the next URL.
                    if (congestionControlEnable && resStatus >= 500 && resStatus < 600) {
                        break
                    }
                } else {
                    (host as AppLogUploadConfig).logger.error(11, t, "Send to server failed")
                }
            }
        }
        // Settings come from the last reply that parsed, which may be a failed one. When nothing
        // parsed, reportParams keeps its earlier values.
        if (response != null) {
            // backoff_ratio, must range in [0, 10000]
            val backoffRatio = response.optInt("backoff_ratio", 0)
            reportParams.backoffRatio = backoffRatio
            // An out-of-range ratio such as 12000 or -1 becomes 0, which also takes the reset
            // branch below.
            if (backoffRatio < 0 || backoffRatio > 10000) {
                reportParams.backoffRatio = 0
            }
            // Without a returned value the maximum request frequency is 1 under speed control, else 27
            val defaultMaxRequestFrequency = if (reportParams.backoffRatio > 0) 1 else 27
            // max_request_frequency, must range in [1, 27]
            val maxRequestFrequency = response.optInt("max_request_frequency", defaultMaxRequestFrequency)
            reportParams.maxRequestFrequency = maxRequestFrequency
            // A value outside the range, such as 0 or 30, falls back to the default chosen above:
            // 1 when a backoff ratio is active, otherwise 27.
            if (maxRequestFrequency < 1 || maxRequestFrequency > 27) {
                reportParams.maxRequestFrequency = defaultMaxRequestFrequency
            }
            // A backoff window starts only when none is running. Later replies with a positive
            // ratio therefore keep the original start time and send count.
            if (reportParams.backoffRatio > 0 && reportParams.backoffWindowStartTime == 0L) {
                // Set Limit Start Time
                reportParams.backoffWindowStartTime = System.currentTimeMillis()
                reportParams.backoffWindowSendCount = 1
            } else if (reportParams.backoffRatio == 0) {
                // Reset Speed Control Interval
                reportParams.backoffWindowStartTime = 0L
                reportParams.backoffWindowSendCount = 0
            }
            // batch_event_interval is given in seconds
            reportParams.eventIntervalFromLogResp = response.optLong("batch_event_interval", 0L) * 1000L
            // Only the value 1 enables this. A missing key reads as 0 and gives false.
            reportParams.enterBackgroundNotSend = response.optInt("enter_background_not_send") == 1
            reportParams.app.logger.debug(
                0,
                Collections.singletonList("ConfigManager"),
                CrashFiles.newBuilder("updateLogRespConfig mBackoffRatio: ").append(reportParams.backoffRatio)
                    .append(", mMaxRequestFrequency: ").append(reportParams.maxRequestFrequency)
                    .append(", mBackoffWindowStartTime: ").append(reportParams.backoffWindowStartTime)
                    .append(", mBackoffWindowSendCount: ").append(reportParams.backoffWindowSendCount)
                    .append(", mEventIntervalFromLogResp: ").append(reportParams.eventIntervalFromLogResp)
                    .toString()
            )

            // When blocklist is present, each set holds its non-empty v1 or v3 names. When it is
            // absent, both sets are passed as null.
            val blockListResp = response.optJSONObject("blocklist")
            if (blockListResp != null) {
                val v1Items: JSONArray? = blockListResp.optJSONArray("v1")
                val v1Count: Int = if (v1Items != null) v1Items.length() else 0
                val v1Blocklist = HashSet<String?>(v1Count)
                for (j in 0 until v1Count) {
                    val item: String? = v1Items!!.optString(j, null)
                    if (!TextUtils.isEmpty(item)) {
                        v1Blocklist.add(item)
                    }
                }
                val v3Items: JSONArray? = blockListResp.optJSONArray("v3")
                val v3Count: Int = if (v3Items != null) v3Items.length() else 0
                val v3Blocklist = HashSet<String?>(v3Count)
                // This loop uses the method-level counter i, which is still 0 here because nothing
                // earlier in the method changes it.
                while (i < v3Count) {
                    val item: String? = v3Items!!.optString(i, null)
                    if (!TextUtils.isEmpty(item)) {
                        v3Blocklist.add(item)
                    }
                    i++
                }
                reportParams.updateBlocklist(v1Blocklist, v3Blocklist)
            } else {
                reportParams.updateBlocklist(null, null)
            }
        }
        return resStatus
    }

    /**
     * Uses the type 9 layout, where context is a Context, host the provider Class and helper an
     * instance of it. It calls getOAID(Context) reflectively and stores the result in
     * OaidHolder.oaid. A failed call, an empty result or a missing provider stores an empty string
     * instead.
     */
    override fun fetchOaid(oaid: IdCallback) {
        // Without a Context nothing is written, and OaidHolder.oaid keeps its previous value.
        if (context as Context? != null) {
            val providerClass = host
            if (providerClass as Class<*>? != null && helper != null) {
                try {
                    val method = (providerClass as Class<*>).getMethod("getOAID", Context::class.java)
                    val result = method.invoke(helper, context as Context) as String?
                    if (result == null || result.length == 0) {
                        // Report the failed lookup
                        throw OAIDException("OAID query failed")
                    }
                    OaidHolder.oaid = result
                } catch (e: Exception) {
                    OaidHolder.oaid = ""
                }
                return
            }
            OAIDException("Xiaomi IdProvider not exists")
            OaidHolder.oaid = ""
        }
    }

    /**
     * Posts the JSON to url and returns the reply as text. When that JSON carries both key and iv,
     * an encrypted reply is requested, then decrypted with AES/CBC and gunzipped. If decryption
     * fails, the raw reply text is returned. A null reply, or an empty decrypted body, triggers a
     * second, plain request. Network errors reach the caller.
     */
    @Throws(RangersHttpException::class)
    fun decodeResponse(response: JSONObject, url: String?, headers: HashMap<String, String?>): String? {
        try {
            val inKey = response.optString("key")
            val iv = response.optString("iv")
            var fallback = false
            // The response is encrypted when the request carries both key and iv
            val encrypt = !TextUtils.isEmpty(inKey) && !TextUtils.isEmpty(iv)
            val resp = ((host as AppLogUploadConfig).networkClient() as DefaultNetworkClient)
                .post(1.toByte(), url, response, headers, (if (encrypt) 1 else 0).toByte(), true)
            var result: String?
            if (encrypt) {
                result = null
                if (resp != null) {
                    var decrypted: ByteArray? = null
                    try {
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING")
                        // Each char contributes its low 8 bits as one byte. The key length in
                        // chars must therefore be a valid AES size of 16, 24 or 32, or init throws
                        // and the reply is used undecrypted.
                        val keyBytes = ByteArray(inKey.length) { idx -> inKey[idx].code.toByte() }
                        val keySpec = SecretKeySpec(keyBytes, "AES")
                        val ivBytes = ByteArray(iv.length) { idx -> iv[idx].code.toByte() }
                        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
                        // Any decryption exception is swallowed and leaves decrypted as null,
                        // which selects the raw-text path below.
                        decrypted = cipher.doFinal(resp)
                    } catch (e: Throwable) {
                    }
                    if (decrypted == null) {
                        result = String(resp)
                    } else {
                        val inflated = inflateBytes(decrypted)
                        if (inflated != null) {
                            result = String(inflated)
                        } else {
                            fallback = true
                        }
                    }
                } else {
                    fallback = true
                }
                // The fallback request repeats the post with the encryption flag set to 0, and its
                // reply becomes the result.
                if (fallback) {
                    val fallbackResp = ((host as AppLogUploadConfig).networkClient() as DefaultNetworkClient)
                        .post(1.toByte(), url, response, headers, 0.toByte(), true)
                    result = String(fallbackResp)
                }
            } else {
                result = String(resp)
            }
            return result
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Gunzips a byte array in 1024-byte reads. It returns null only for empty input. If the bytes
     * are not gzip or a read fails, the IOException is swallowed and whatever was inflated so far
     * is returned, possibly an empty array.
     */
    private fun inflateBytes(resp: ByteArray): ByteArray? {
        if (resp.size <= 0) return null
        val baos = ByteArrayOutputStream()
        var unzipByte: ByteArrayInputStream? = null
        var unzipStream: InputStream? = null
        try {
            unzipByte = ByteArrayInputStream(resp)
            unzipStream = GZIPInputStream(unzipByte)
            val buf = ByteArray(1024)
            var count: Int
            while (true) {
                count = unzipStream.read(buf)
                if (count < 0) {
                    break
                }
                baos.write(buf, 0, count)
            }
        } catch (e: IOException) {
        } finally {
            CommonUtils.closeStream(unzipStream)
            CommonUtils.closeStream(unzipByte)
        }
        return baos.toByteArray()
    }

    /**
     * Builds a semicolon-separated client info string made of a cached prefix, the network type,
     * fixed placeholder fields, the device token, manufacturer, model, a rooted flag, host, a
     * virtual IMSI and IMEI, and an optional extra section. It also caches the prefix in context
     * and the token in helper, creates SdkConfig.instance if missing, and stores generated IDs in
     * SharedPreferences.
     */
    fun buildClientInfo(request: SdkRequest?, deviceIdInfo: DeviceIdInfo): String {
        val appContext = SdkContext.getInstance().context
        if (SdkConfig.instance == null) {
            SdkConfig.instance = SdkConfig()
        }
        // The prefix is built only while context is empty, from the OS release, kernel version,
        // locale, screen size and the default TextView text size. Later calls reuse the cached
        // string.
        if (TextUtils.isEmpty(context as String?)) {
            val osVersion = "Android " + Build.VERSION.RELEASE
            val kernelVersion = Compat.kernelVersion()
            val locale = appContext.resources.configuration.locale.toString()
            TextUtils.isEmpty("https://mobilegw.alipay.com/mgw.htm")
            val screenSize = Compat.screenSize(appContext)
            val textSize = java.lang.Float.toString(TextView(appContext).textSize)
            val agentBuilder = androidx.compose.runtime.changelist.Strings.builderOf("Msp/15.8.17 (", osVersion, ";", kernelVersion, ";")
            androidx.compose.runtime.changelist.Strings.appendAll(agentBuilder, locale, ";https;", screenSize, ";")
            context = agentBuilder.append(textSize).toString()
        }
        val networkType = SdkConfig.networkType(appContext)
        val imsiContext = SdkContext.getInstance().context
        var rooted = false
        // Both virtual IDs are kept in the virtualImeiAndImsi preferences and generated only when
        // missing, so they stay the same across calls.
        val imsiPrefs = imsiContext.getSharedPreferences("virtualImeiAndImsi", 0)
        val noContext: Context? = null
        var imsi = imsiPrefs.getString("virtual_imsi", null)
        val empty = TextUtils.isEmpty(imsi)
        var imei = "000000000000000"
        if (empty) {
            if (TextUtils.isEmpty(DeviceIdInfo.of(imsiContext).id)) {
                val token = SdkContext.getInstance().deviceToken()
                // With no device id, a token of at least 18 chars supplies the 15 chars from index
                // 3 up to 18; otherwise a random id is used. With a device id, the IMSI is 15
                // zeros.
                imsi = if (!TextUtils.isEmpty(token) && token.length >= 18) token.substring(3, 18) else generateRandomId()
            } else {
                if (SdkConfig.instance == null) {
                    SdkConfig.instance = SdkConfig()
                }
                imsi = "000000000000000"
            }
            imsiPrefs.edit().putString("virtual_imsi", imsi).apply()
        }
        val imeiContext = SdkContext.getInstance().context
        val imeiPrefs = imeiContext.getSharedPreferences("virtualImeiAndImsi", 0)
        var storedImei = imeiPrefs.getString("virtual_imei", null)
        // The IMEI starts as 15 zeros and is replaced by a random id only when there is no device
        // id. Whichever value results is saved and used.
        if (TextUtils.isEmpty(storedImei)) {
            if (TextUtils.isEmpty(DeviceIdInfo.of(imeiContext).id)) {
                imei = generateRandomId()
            } else {
                if (SdkConfig.instance == null) {
                    SdkConfig.instance = SdkConfig()
                }
            }
            imeiPrefs.edit().putString("virtual_imei", imei).apply()
            storedImei = imei
        }
        helper = deviceIdInfo.token
        // Semicolons in manufacturer and model become spaces, so these values cannot add extra
        // fields to the output.
        val manufacturer = Build.MANUFACTURER.replace(";", " ")
        val model = Build.MODEL.replace(";", " ")
        val suPaths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/su/bin/su"
        )
        // The ten paths are checked in order. rooted becomes true at the first path for which c.x
        // returns true.
        for (i in 0 until 10) {
            if (com.bytedance.sdk.dp.core.act.c.x(suPaths[i])) {
                rooted = true
                break
            }
        }
        val builder = StringBuilder()
        builder.append(context as String?)
        builder.append(";")
        builder.append(com.bytedance.sdk.dp.core.act.c.f(networkType))
        builder.append(";-1;-1;1;000000000000000;000000000000000;")
        androidx.compose.runtime.changelist.Strings.appendAll(builder, helper as String?, ";", manufacturer, ";")
        builder.append(model)
        builder.append(";")
        builder.append(rooted)
        builder.append(";00:00:00:00:00:00;-1;-1;")
        androidx.compose.runtime.changelist.Strings.appendAll(builder, host as String?, ";", imsi, ";")
        builder.append(storedImei)
        builder.append(";-1;00")
        val signature = kotlin.jvm.internal.q_2.y(appContext, request)
        val deviceId = DeviceIdInfo.of(appContext).id
        val applicationContext = if (appContext != null) appContext.applicationContext else noContext
        val unit = TimeUnit.SECONDS
        // The extra section comes from a DeviceInfoTask run through TaskRunner with the limits
        // passed here. A null or empty result leaves out the ;;; part.
        val extraInfo = TaskRunner.runWithTimeout(
            4, 10L, unit, Callbacks(11), DeviceInfoTask(applicationContext, request, deviceId, signature),
            true, 3L, unit, request, true
        ) as String?
        if (!TextUtils.isEmpty(extraInfo)) {
            builder.append(";;;")
            builder.append(extraInfo)
        }
        // Closes the parenthesis opened in the cached prefix.
        return builder.append(")").toString()
    }

    /**
     * Reads every trace row for the app id, with no user filter and no limit. On error, the rows
     * read so far are returned after the error is logged and reported.
     */
    fun queryTraces(db: SQLiteDatabase, appId: String?): ArrayList<BaseEvent> {
        val traces = ArrayList<BaseEvent>()
        var cursor: Cursor? = null
        try {
            val sql = "SELECT * FROM trace WHERE _app_id= ? "
            val selectionArgs = arrayOf(appId)
            cursor = db.rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                val trace: BaseEvent = TraceEntry()
                trace.readCursor(cursor)
                traces.add(trace)
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query trace for appId:{} failed", appId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return traces
    }

    /**
     * Returns up to capacity custom events for the app and user. A null uuid uses IS NULL, because
     * = ? never matches NULL in SQL. A capacity of 0 or less returns an empty list without a
     * query; for example, capacity 50 binds limit 0, 50.
     */
    fun queryCustomEvents(
        db: SQLiteDatabase,
        appId: String?,
        uuid: String?,
        capacity: Int
    ): ArrayList<CustomEventEntry> {
        if (capacity <= 0) {
            return ArrayList()
        }
        val customEvents = ArrayList<CustomEventEntry>()
        var cursor: Cursor? = null
        try {
            val sql: String
            val selectionArgs: Array<String?>
            if (uuid == null) {
                sql = "SELECT * FROM custom_event WHERE _app_id= ? and user_unique_id is null limit 0, ?"
                selectionArgs = arrayOf(appId, capacity.toString())
            } else {
                sql =
                    "SELECT * FROM custom_event WHERE _app_id= ? and user_unique_id = ? limit 0, ?"
                selectionArgs = arrayOf(appId, uuid, capacity.toString())
            }
            cursor = db.rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                val customEvent = CustomEventEntry()
                customEvent.readCursor(cursor)
                customEvents.add(customEvent)
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query custom event by uuid:{} for appId:{} failed", uuid, appId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return customEvents
    }

    /**
     * Groups cached pages of past sessions, appends normalized pages to pageList and returns one
     * summary per session. An enter record gets a duration of at least 1000 ms and raises its page
     * key's open count. A leave record with an open count lowers it and is dropped. A leave with
     * no open count is kept with 1000 ms. Foreground durations add up to the session total.
     */
    fun aggregatePages(
        pageCache: ArrayList<PageEntry>,
        pageList: ArrayList<PageEntry>
    ): ArrayList<JsonMetricsPayload> {
        val sessionId = (host as EventEngine).currentSessionId()
        val browsers = ArrayList<JsonMetricsPayload>()
        val pageMap = HashMap<String?, MutableList<PageEntry>>()
        for (page in pageCache) {
            if (CommonUtils.equal(page.sessionId, sessionId)) {
                // skip pages of the current session
                continue
            }
            val key = CommonUtils.nonNull(page.sessionId)
            var pages = pageMap[key]
            if (pages == null) {
                pages = ArrayList()
                pageMap[key] = pages
            }
            pages.add(page)
        }
        for (entry in pageMap.entries) {
            val xxCount = HashMap<String?, Int>()
            // This is the default source of user fields, used when no foreground page ever raises
            // maxTime.
            var firstPage = entry.value[0]
            var maxTime: Long = 0L
            var totalDuration: Long = 0L
            for (page in entry.value) {
                val xxIndex = xxCount[page.pageKey]
                // For example, A enters at time 100 with duration 300, then A leaves at time 400
                // with duration 300. The enter gets 1000 ms and count 1. The leave brings the
                // count to 0, is not added, and still sets maxTime to 700.
                if (page.isLeave()) {
                    if (xxIndex != null) {
                        val newIndex = xxIndex - 1
                        if (newIndex > 0) {
                            xxCount[page.pageKey] = newIndex
                        } else {
                            xxCount.remove(page.pageKey)
                        }
                    } else {
                        page.duration = 1000L
                        if (!page.isBackground) {
                            totalDuration += 1000L
                        }
                        pageList.add(page)
                    }
                } else {
                    page.duration = Math.max(1000L, page.duration)
                    val duration = page.duration
                    if (!page.isBackground) {
                        totalDuration += duration
                    }
                    xxCount[page.pageKey] = if (xxIndex != null) 1 + xxIndex else 1
                    pageList.add(page)
                }
                // An enter record's time is its createTime, and a leave record's is createTime
                // plus duration. Dropped leave records count here too, but background pages never
                // move maxTime.
                val pageTime = if (!page.isLeave()) page.createTime else page.createTime + page.duration
                if (!page.isBackground && pageTime > maxTime) {
                    maxTime = pageTime
                    firstPage = page
                }
            }
            val browser = JsonMetricsPayload()
            browser.sessionId = entry.key
            browser.duration = totalDuration
            // Both times take maxTime, which stays 0 when every page in the session was in the
            // background.
            browser.createTime = maxTime
            browser.userId = firstPage.userId
            browser.userUniqueId = firstPage.userUniqueId
            browser.ssid = firstPage.ssid
            browser.abSdkVersion = firstPage.abSdkVersion
            browser.userType = firstPage.userType
            browser.stopTime = maxTime
            // The event index comes from a shared counter, so each summary gets a new, increasing
            // index.
            browser.eventIndex = EventCounter.counter.incrementAndGet()
            browser.lastPage = null
            if (!TextUtils.isEmpty(firstPage.pageTitle)) {
                browser.lastPage = firstPage.pageTitle
            }
            val properties = firstPage.properties
            // Only the screen orientation is copied from the page properties; other properties are
            // left out.
            if (properties != null && properties.has("\$screen_orientation")) {
                try {
                    val obj = JSONObject()
                    obj.put("\$screen_orientation", firstPage.properties.optString("\$screen_orientation"))
                    browser.properties = obj
                } catch (t: Throwable) {
                    (host as EventEngine).app.logger.warn(5, null, "JSON handle failed", t)
                }
            }
            browsers.add(browser)
        }
        return browsers
    }

    /**
     * Starts from the init config's custom headers, when there are any. RequestParams.addHeaders
     * then runs on the same map, after the custom headers have been copied.
     */
    fun buildRequestHeaders(): HashMap<String, String?> {
        val headers = HashMap<String, String?>(2)
        val initConfig = (host as AppLogUploadConfig).initConfig()
        if (initConfig != null) {
            val configHeaders = initConfig.httpHeaders
            if (configHeaders != null && !configHeaders.isEmpty()) {
                headers.putAll(configHeaders)
            }
        }
        RequestParams.addHeaders(headers, host as AppLogUploadConfig)
        return headers
    }

    /**
     * Collects the distinct user_unique_id values of the app from the given table, including null.
     * The table name is joined into the SQL, and only the app id is bound.
     */
    fun queryUuidSet(db: SQLiteDatabase, tableName: String?, appId: String?): HashSet<String?> {
        val userIdSet = HashSet<String?>()
        var cursor: Cursor? = null
        try {
            val sql = "SELECT `user_unique_id` FROM " + tableName + " WHERE _app_id= ?"
            val sqlArgs = arrayOf(appId)
            cursor = db.rawQuery(sql, sqlArgs)
            while (cursor.moveToNext()) {
                userIdSet.add(cursor.getString(0))
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query uuid set from table:{} for appId:{} failed", tableName, appId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return userIdSet
    }

    /**
     * Returns buildCommonParams with aid set to the integer 4444 when that key is missing or null.
     * An existing aid of any type is left as it is.
     */
    val commonParamsWithAid: MutableMap<String, Any?>
        get() {
            val params = buildCommonParams()
            val obj = params["aid"]
            val aid = if (obj != null) obj.toString() else null
            if (aid == null) {
                params["aid"] = 4444
            }
            return params
        }

    /**
     * Parses the reply, runs handleData on it and returns it. Null input gives null, and so does a
     * parse or handler error, which is logged first.
     */
    fun parseJsonResponse(responseStr: String?): JSONObject? {
        if (responseStr != null) {
            try {
                val res = JSONObject(responseStr)
                handleData(res)
                return res
            } catch (t: Throwable) {
                (host as AppLogUploadConfig).logger.error(11, t, "JSON handle failed")
                return null
            }
        }
        return null
    }

    /**
     * Posts the body to the URL built by the RequestParams in helper, so it needs a type 8
     * instance. A network failure is logged and leaves res null, which makes the result null.
     */
    fun registerToUri(uri: String?, body: JSONObject?): JSONObject? {
        val logger = (host as AppLogUploadConfig).logger
        var res: String? = null
        logger.debug(11, null, "Start to register to uri:{} with request:{}...", uri, body)
        val headers = buildRequestHeaders()
        try {
            val sender = (host as AppLogUploadConfig).networkClient()
            val url = (helper as RequestParams).buildUrl(uri)
            val resp = (sender as DefaultNetworkClient).post(1.toByte(), url, body, headers, 0.toByte(), true)
            res = String(resp)
            (host as AppLogUploadConfig).logger.debug(11, null, "request register success: {}", res)
        } catch (t: Throwable) {
            (host as AppLogUploadConfig).logger.error(11, t, "request register error")
        }
        return parseJsonResponse(res)
    }

    /**
     * In one transaction, inserts the pack into packV2, then deletes each packed launch, custom
     * event and v3 event by id, and each page by session and page key. It posts an event_pack
     * notice per row. Traces are deleted for the whole app id at once. The method is synchronized
     * with the other database writers.
     */
    @Synchronized
    fun savePackAndDelete(db: SQLiteDatabase, pack: PackEntry) {
        try {
            db.beginTransaction()
            val cv = ContentValues()
            pack.writeValues(cv)
            // A failed insert returns before any delete and before setTransactionSuccessful, so no
            // source row is removed.
            if (db.insert("packV2", null, cv) < 0L) {
                return
            }
            val launches = pack.launches
            if (launches != null) {
                for (launchEntry in launches as ArrayList<LaunchEntry>) {
                    db.delete("launch", "_id = ?", arrayOf(launchEntry.id.toString()))
                    DeviceUtils.postEvent("event_pack", launchEntry)
                }
            }
            val pages = pack.pages
            if (pages != null) {
                for (pageEntry in pages as ArrayList<PageEntry>) {
                    db.delete(
                        "page",
                        "session_id = ? and page_key = ?",
                        arrayOf(java.lang.String.valueOf(pageEntry.sessionId), CommonUtils.nonNull(pageEntry.pageKey))
                    )
                    DeviceUtils.postEvent("event_pack", pageEntry)
                }
            }
            val customEvents = pack.customEvents
            if (customEvents != null) {
                for (customEventEntry in customEvents as ArrayList<CustomEventEntry>) {
                    db.delete(
                        "custom_event",
                        "_id = ?",
                        arrayOf(customEventEntry.id.toString())
                    )
                    DeviceUtils.postEvent("event_pack", customEventEntry)
                }
            }
            val eventsV3 = pack.eventsV3
            if (eventsV3 != null) {
                for (eventEntry in eventsV3 as ArrayList<EventV3Entry>) {
                    db.delete("eventv3", "_id = ?", arrayOf(eventEntry.id.toString()))
                    DeviceUtils.postEvent("event_pack", eventEntry)
                }
            }
            if (pack.traces != null) {
                db.delete("trace", "_app_id= ? ", arrayOf(java.lang.String.valueOf(pack.appId)))
                for (traceEntry in pack.traces as ArrayList<TraceEntry>) {
                    DeviceUtils.postEvent("event_pack", traceEntry)
                }
            }
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Save pack and delete data failed")
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.endTransaction(db)
        }
    }

    /**
     * Sets newSsid on every launch, page, eventv3, profile and trace row of the user whose ssid is
     * empty, all in one transaction. Rows that already have an ssid keep it. Rows with a NULL ssid
     * are not matched either, because LENGTH(NULL) is NULL.
     */
    @Synchronized
    fun updateSsid(userId: String?, newSsid: String?) {
        var db: SQLiteDatabase? = null
        try {
            db = (context as DatabaseHelper).writableDatabase
            db.beginTransaction()
            db.execSQL(
                "UPDATE launch SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf(newSsid, userId)
            )
            db.execSQL(
                "UPDATE page SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf(newSsid, userId)
            )
            db.execSQL(
                "UPDATE eventv3 SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf(newSsid, userId)
            )
            db.execSQL(
                "UPDATE profile SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf(newSsid, userId)
            )
            db.execSQL(
                "UPDATE trace SET ssid = ? WHERE user_unique_id = ? AND LENGTH(ssid) = 0",
                arrayOf(newSsid, userId)
            )
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Update ssid to:{} for user:{} failed", newSsid, userId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.endTransaction(db)
        }
    }

    /**
     * Deletes each profile by id inside one transaction. An empty list commits a transaction that
     * changes nothing.
     */
    @Synchronized
    fun deleteProfiles(profiles: List<ProfileEntry>) {
        var db: SQLiteDatabase? = null
        try {
            db = (context as DatabaseHelper).writableDatabase
            db.beginTransaction()
            for (profile in profiles) {
                db.delete("profile", "_id=?", arrayOf(profile.id.toString()))
            }
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Delete profiles failed")
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.endTransaction(db)
        }
    }

    /**
     * Wraps the event with the upload header under event_v3 and posts it, with the given cookie,
     * to a path appended to the URL in context. It returns true once the reply has a data object,
     * and turns event verification off when data.keep is missing or false. A reply without data,
     * or any other error, returns false.
     */
    fun sendEventWithCookie(event: JSONObject?, cookie: String?): Boolean {
        (host as AppLogUploadConfig).logger.debug(11, null, "Start to send event:{} to et...", event)
        val request = JSONObject()
        try {
            request.put("header", (host as AppLogUploadConfig).header())
            if (event != null) {
                val events = JSONArray()
                events.put(event)
                request.put("event_v3", events)
            }
        } catch (t: Throwable) {
            (host as AppLogUploadConfig).logger.error(11, t, "JSON handle failed")
        }

        val headers = buildRequestHeaders()
        headers["Cookie"] = cookie
        try {
            val sender = (host as AppLogUploadConfig).networkClient()
            val url = (context as String?) + "/simulator/mobile/log"
            val resp = (sender as DefaultNetworkClient).post(1.toByte(), url, request, headers, 0.toByte(), true)
            val res = String(resp)
            if (!JSONObject(res).getJSONObject("data").optBoolean("keep", false)) {
                (host as AppLogUploadConfig).setEventVerify(false, cookie)
            }
            (host as AppLogUploadConfig).logger.debug(11, null, "Send event to et with response:{}", res)
            return true
        } catch (t: Throwable) {
            (host as AppLogUploadConfig).logger.error(11, t, "Post to event verify failed")
            return false
        }
    }

    /**
     * Reads every launch row of the app and user, using the same null-uuid rule as the other
     * queries. A launch is marked withoutPage when its session id is empty or no page row has that
     * session. Each launch costs one count query on page.
     */
    fun queryLaunches(db: SQLiteDatabase, appId: String?, uuid: String?): ArrayList<LaunchEntry> {
        val launches = ArrayList<LaunchEntry>()
        var cursor: Cursor? = null
        try {
            val sql: String
            val selectionArgs: Array<String?>
            if (uuid == null) {
                sql = "SELECT * FROM launch WHERE _app_id= ? and user_unique_id is null"
                selectionArgs = arrayOf(appId)
            } else {
                sql = "SELECT * FROM launch WHERE _app_id= ? and user_unique_id = ?"
                selectionArgs = arrayOf(appId, uuid)
            }
            cursor = db.rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                val launch = LaunchEntry()
                launch.readCursor(cursor)
                launches.add(launch)
                launch.withoutPage = !(CommonUtils.hasText(launch.sessionId)
                        && countRows(db, "page", "session_id = ? LIMIT 1", arrayOf(launch.sessionId)) > 0)
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query launch by uuid:{} for appId:{} failed", uuid, appId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return launches
    }

    /**
     * Applies the same capacity and null-user rules as queryCustomEvents, but against the eventv3
     * table.
     */
    fun queryEventsV3(
        db: SQLiteDatabase,
        appId: String?,
        uuid: String?,
        capacity: Int
    ): ArrayList<EventV3Entry> {
        if (capacity <= 0) {
            return ArrayList()
        }
        val eventV3s = ArrayList<EventV3Entry>()
        var cursor: Cursor? = null
        try {
            val sql: String
            val selectionArgs: Array<String?>
            if (uuid == null) {
                sql = "SELECT * FROM eventv3 WHERE _app_id= ? and user_unique_id is null limit 0, ?"
                selectionArgs = arrayOf(appId, capacity.toString())
            } else {
                sql =
                    "SELECT * FROM eventv3 WHERE _app_id= ? and user_unique_id = ? limit 0, ?"
                selectionArgs = arrayOf(appId, uuid, capacity.toString())
            }
            cursor = db.rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                val event = EventV3Entry()
                event.readCursor(cursor)
                eventV3s.add(event)
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query v3 event by uuid:{} for appId:{} failed", uuid, appId)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return eventV3s
    }

    /**
     * Merges the parent params from helper with host's params, then fills in version fields. When
     * the map already has a version name, version_code and update_version_code, it only adds
     * manifest_version if the manifest versionName differs from BuildConfig.VERSION_NAME.
     * Otherwise versions come from PackageManager, falling back to reflected BuildConfig fields.
     */
    fun buildCommonParams(): MutableMap<String, Any?> {
        var params: MutableMap<String, Any?>? = null
        var error: Throwable?
        try {
            val extraParams = helper
            params = if (extraParams as ICommonParams? != null) {
                (extraParams as ICommonParams).commonParams
            } else {
                HashMap()
            }
            // Host's params are copied over the parent's, so host's value wins for a duplicate
            // key.
            params!!.putAll((host as ICommonParams).commonParams)
            error = null
        } catch (t: Throwable) {
            error = t
        }
        // err_info is added only when no map was obtained at all. An error thrown after the map
        // exists is dropped, and the partial map is used.
        if (params == null) {
            val fallbackParams = HashMap<String, Any?>(4)
            params = fallbackParams
            if (error != null) {
                try {
                    fallbackParams["err_info"] = StackUtils.stackTraceOf(error)
                } catch (ignored: Throwable) {
                }
            }
        }
        // For example, a map with version_name, version_code and update_version_code takes this
        // branch. If update_version_code is missing, the else branch runs and overwrites
        // version_name and version_code.
        if (!params.isEmpty() && (params.containsKey("app_version") || params.containsKey("version_name"))
            && params.containsKey("version_code") && params.containsKey("update_version_code")
        ) {
            try {
                val versionName: String? = (context as Context).packageManager
                    .getPackageInfo((context as Context).packageName, PackageManager.GET_META_DATA).versionName
                val buildConfigVersion: String? = Class.forName((context as Context).packageName + ".BuildConfig")
                    .getDeclaredField("VERSION_NAME").get(null) as String?
                if (versionName != null && versionName != buildConfigVersion) {
                    params["manifest_version"] = versionName
                }
            } catch (ignored: Throwable) {
            }
        } else {
            try {
                val pi = (context as Context).packageManager.getPackageInfo(
                    (context as Context).packageName,
                    PackageManager.GET_META_DATA
                )
                params["version_name"] = pi.versionName
                params["version_code"] = pi.versionCode
                // An existing update_version_code is kept. Otherwise it comes from the
                // UPDATE_VERSION_CODE meta-data, or copies version_code when that entry is absent.
                if (params["update_version_code"] == null) {
                    val bundle: BaseBundle? = pi.applicationInfo.metaData
                    val updateVersionCode: Any? = if (bundle != null) bundle.get("UPDATE_VERSION_CODE") else null
                    params["update_version_code"] = updateVersionCode ?: params["version_code"]
                }
            } catch (t: Throwable) {
                // Fall back to the values in BuildConfig
                val nameConfigClass = BuildInfo.buildConfigClass(context as Context)
                // The reflected fields are cached in BuildInfo and looked up only while still
                // null. A missing field leaves the name empty and the code at -1.
                if (BuildInfo.versionNameField == null && nameConfigClass != null) {
                    try {
                        BuildInfo.versionNameField = nameConfigClass.getDeclaredField("VERSION_NAME")
                    } catch (e: NoSuchFieldException) {
                    }
                }
                val nameField = BuildInfo.versionNameField
                val name: String = if (nameField != null) {
                    try {
                        java.lang.String.valueOf(nameField.get(null))
                    } catch (e: Throwable) {
                        ""
                    }
                } else {
                    ""
                }
                params["version_name"] = name
                val codeConfigClass = BuildInfo.buildConfigClass(context as Context)
                if (BuildInfo.versionCodeField == null && codeConfigClass != null) {
                    try {
                        BuildInfo.versionCodeField = codeConfigClass.getDeclaredField("VERSION_CODE")
                    } catch (e: NoSuchFieldException) {
                    }
                }
                val codeField = BuildInfo.versionCodeField
                val versionCode: Int = if (codeField != null) {
                    try {
                        codeField.get(null) as Int
                    } catch (e: Throwable) {
                        -1
                    }
                } else {
                    -1
                }
                params["version_code"] = versionCode
                if (params["update_version_code"] == null) {
                    params["update_version_code"] = params["version_code"]
                }
            }
        }
        return params
    }

    /**
     * Works like registerToUri: builds the URL through the RequestParams in helper, and a failed
     * post makes the result null after the error is logged.
     */
    fun reportOaid(url: String?, request: JSONObject?): JSONObject? {
        val logger = (host as AppLogUploadConfig).logger
        var res: String? = null
        logger.debug(11, null, "Start to report oaid to uri:{} with request:{}...", url, request)
        val headers = buildRequestHeaders()
        try {
            val sender = (host as AppLogUploadConfig).networkClient()
            val requestUrl = (helper as RequestParams).buildUrl(url)
            val resp = (sender as DefaultNetworkClient).post(1.toByte(), requestUrl, request, headers, 0.toByte(), true)
            res = String(resp)
            (host as AppLogUploadConfig).logger.debug(11, null, "reportOaid success: {}", res)
        } catch (t: Exception) {
            (host as AppLogUploadConfig).logger.error(11, t, "reportOaid error")
        }
        return parseJsonResponse(res)
    }

    @Synchronized
    fun processPackTasks(packEntries: List<PackEntry>) {
        var db: SQLiteDatabase? = null
        try {
            db = (context as DatabaseHelper).writableDatabase
            db.beginTransaction()
            for (entry in packEntries) {
                // For example, a pack with failCount 2 whose createTime is 11 days from now in
                // either direction is deleted. At 3 days its _fail column is set to 2. A negative
                // fail count keeps the row without any update.
                val failCount = entry.failCount
                // Packs that never failed or failed more than ten days ago are deleted
                if (failCount != 0 && (failCount <= 0 || Math.abs(System.currentTimeMillis() - entry.createTime) <= 864000000L)) {
                    if (entry.failCount > 0) {
                        db.execSQL(
                            "UPDATE packV2 SET _fail= ? WHERE _id= ?",
                            arrayOf<Any>(entry.failCount, entry.id)
                        )
                    }
                    continue
                }
                db.execSQL("DELETE FROM packV2 WHERE _id=?", arrayOf<Any>(entry.id))
            }
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Do task after pack failed")
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.endTransaction(db)
        }
    }

    /**
     * Returns every page of the app and user, longest duration first, using the same null-uuid
     * rule as the other queries.
     */
    fun queryPages(db: SQLiteDatabase, appId: String?, uuid: String?): ArrayList<PageEntry> {
        val pages = ArrayList<PageEntry>()
        var cursor: Cursor? = null
        try {
            val sql: String
            val selectionArgs: Array<String?>
            if (uuid == null) {
                sql = "SELECT * FROM page WHERE _app_id= ? and user_unique_id is null order by duration desc"
                selectionArgs = arrayOf(appId)
            } else {
                sql =
                    "SELECT * FROM page WHERE _app_id= ? and user_unique_id = ? order by duration desc"
                selectionArgs = arrayOf(appId, uuid)
            }
            cursor = db.rawQuery(sql, selectionArgs)
            while (cursor.moveToNext()) {
                val page = PageEntry()
                page.readCursor(cursor)
                pages.add(page)
            }
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Query pages by userId:{} failed", uuid)
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.closeCursor(cursor)
        }
        return pages
    }

    /**
     * Inserts each profile in one transaction, reusing a single ContentValues that is cleared
     * between rows. db.insert reports failure by its return value, which is not checked, so a
     * failed row does not stop the rest.
     */
    @Synchronized
    fun saveProfiles(profiles: List<ProfileEntry>) {
        var db: SQLiteDatabase? = null
        try {
            db = (context as DatabaseHelper).writableDatabase
            db.beginTransaction()
            var cv: ContentValues? = null
            for (entry in profiles) {
                if (cv == null) {
                    cv = ContentValues()
                } else {
                    cv.clear()
                }
                entry.writeValues(cv)
                db.insert("profile", null, cv)
            }
            db.setTransactionSuccessful()
        } catch (t: Throwable) {
            (host as EventEngine).app.logger.error(5, t, "Save profiles failed")
            ErrorReporter.report((host as EventEngine).monitor, t)
        } finally {
            CommonUtils.endTransaction(db)
        }
    }

    /**
     * Returns host's device id. If host is not ICommonParams or the getter throws, it returns an
     * empty string; a null from the getter is passed through.
     */
    fun getDeviceIdSafe(): String? {
        var deviceId: String?
        try {
            deviceId = (host as ICommonParams).deviceId
        } catch (t: Throwable) {
            deviceId = ""
        }
        return deviceId
    }

    /**
     * Records one delay per timestamp, all measured against the same now. For example, times 1000
     * and 1500 with now at 2000 give 1000 and 500. Nothing is recorded when the engine has no
     * monitor.
     */
    fun reportElapsedTimes(times: ArrayList<Long>) {
        if (times.isEmpty()) {
            return
        }
        val currentTime = System.currentTimeMillis()
        for (time in times) {
            val monitor = (host as EventEngine).monitor
            val delay = currentTime - time
            if (monitor != null) {
                monitor.record(MetricEvent(delay, 1))
            }
        }
    }

    /**
     * A missing or null aid becomes the text null, because Kotlin's toString on null returns that.
     * The fallback 4444 is used only when the lookup throws.
     */
    fun getAppId(): String {
        var aid: String
        try {
            aid = (host as ICommonParams).commonParams["aid"].toString()
        } catch (e: Throwable) {
            aid = "4444"
        }
        return aid
    }

    /**
     * Turns an image request and resolved size into loader options, using the type 1 layout where
     * helper is the hardware bitmap service and host the WebScreenUpdater. Network caching is
     * disabled while offline, scale becomes FIT when either dimension is undefined, and RGB_565 is
     * allowed only with no transformations and a config other than ALPHA_8.
     */
    fun buildRequestOptions(request: ImageRequest, size: SizeConstraints): LottieCompositionLoader {
        // ARGB_8888 replaces the request's config when transformations need a config outside the
        // allowed list, or when a hardware config is refused by the request, the view or the
        // service. For example, a HARDWARE request targeting an attached view without hardware
        // acceleration gets ARGB_8888.
        val config = if (!request.transformations.isEmpty() && !CollectionHelper.contains(IoUtils.transformationConfigs, request.bitmapConfig)
            || FileUtils.isHardware(request.bitmapConfig)
            && (!isHardwareConfigAllowed(request, request.bitmapConfig) || !(helper as HardwareBitmapService).allowHardware(size))
        ) Bitmap.Config.ARGB_8888 else request.bitmapConfig
        val networkCachePolicy = if ((host as WebScreenUpdater).isOnline) request.networkCachePolicy else CacheOption.DISABLED
        val width = size.width
        val undefined = UndefinedDimension.INSTANCE
        val scale = if (!Compat.areEqual(width, undefined) && !Compat.areEqual(size.height, undefined)) request.scale else ScaleMode.FIT
        val allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return LottieCompositionLoader(
            request.context,
            config,
            request.colorSpace,
            size,
            scale,
            ImageDrawables.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            request.diskCacheKey,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            networkCachePolicy
        )
    }

    constructor(context: Context?, params: ICommonParams?) : this(context, params, null)

    /**
     * Type 6: context is the Context used for version lookups, host the params, and helper the
     * parent's host params, which buildCommonParams merges under host's.
     */
    constructor(context: Context?, params: ICommonParams?, parent: EventDispatcher?) {
        type = 6
        this.context = context
        host = params
        helper = if (parent == null) null else parent.host as ICommonParams?
    }

    /**
     * Type 7: owns a new DatabaseHelper used by the database writers, and keeps the engine for
     * logging, monitoring and the delay metrics in handleData.
     */
    constructor(engine: EventEngine, name: String?) {
        type = 7
        val dbHelper = DatabaseHelper(engine, name)
        context = dbHelper
        host = engine
        helper = ServerTimeSync(engine, dbHelper, 16)
    }

    /**
     * Type 8: context holds the base URL used by sendEventWithCookie, and helper holds the
     * RequestParams used by registerToUri and reportOaid.
     */
    constructor(app: AppLogUploadConfig) {
        type = 8
        context = "https://databyterangers.com.cn"
        host = app
        helper = RequestParams(app)
    }

    /**
     * Type 5: host is the directory File for callback data, context the thread-name filter, and
     * helper the file that persistData writes beside.
     */
    constructor(file: File?, str: String?, outerDir: File?) {
        type = 5
        host = file
        context = str
        helper = outerDir
    }

    /**
     * Type 0: host becomes sdk-and-lite, with _region appended when a region is set and is not cn;
     * for example, region sg gives sdk-and-lite_sg.
     */
    constructor() {
        type = 0
        host = "sdk-and-lite"
        val region = RegionConfig.region
        if (!TextUtils.isEmpty(region) && !TextUtils.equals("cn", RegionConfig.region)) {
            host = (host as String) + "_" + region
        }
    }

    /**
     * Wraps the call in an ExecutorCall when host holds an executor, and otherwise returns the
     * call unchanged.
     */
    override fun adapt(call: RemoteCall): Any {
        val executor = host as Executor?
        return if (executor != null) ExecutorCall(executor, call) else call
    }

    /**
     * Type 2: context gets one keyframe animation per mask and host one opacity animation per
     * mask, both in the same index order as the masks kept in helper.
     */
    constructor(masks: List<*>) {
        type = 2
        helper = masks
        context = ArrayList<Any?>(masks.size)
        host = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            val shapeAnimations = context as MutableList<Any?>
            val maskPath = (masks[i] as MaskModel).maskPath
            shapeAnimations.add(ShapeAnimation(maskPath.keyframes as List<*>))
            val opacity = (masks[i] as MaskModel).opacity
            (host as MutableList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Type 1: API 26 and 27 get LimitedHardwareBitmapService and later levels j_2(true), unless
     * DeviceBlocklist.blocked is set. Blocked devices and levels below 26 get j_2(false).
     */
    constructor(imageLoader: ImageLoaderImpl?, systemCallbacks: WebScreenUpdater?) {
        type = 1
        context = imageLoader
        host = systemCallbacks
        val sdkInt = Build.VERSION.SDK_INT
        val service: Any
        if (sdkInt >= 26) {
            if (!DeviceBlocklist.blocked) {
                service = if (sdkInt != 26 && sdkInt != 27) cn.thinkingdata.analytics.j_2(true) else LimitedHardwareBitmapService()
                helper = service
                return
            }
        } else {
            val blocked = DeviceBlocklist.blocked
        }
        service = cn.thinkingdata.analytics.j_2(false)
        helper = service
    }

    /**
     * Type 9: loads and instantiates the provider class by name. If that fails, host or helper
     * stays null, so fetchOaid stores an empty string.
     */
    constructor(context: Context?) {
        type = 9
        this.context = context
        try {
            host = Class.forName("com.android.id.impl.IdProviderImpl")
            helper = (host as Class<*>).newInstance()
        } catch (e: Exception) {
        }
    }

    constructor(first: Method?, second: Method?, third: Method?) {
        type = 10
        context = first
        host = second
        helper = third
    }

    companion object {

        /**
         * The lazily created type 0 instance. It is volatile, so a value set under the getInstance
         * lock is visible to readers of the field.
         */
        @Volatile
        @JvmField
        var instance: EventDispatcher? = null

        /**
         * Server and local time pair from the latest reply with a positive server_time. It is
         * shared by every instance.
         */
        @JvmField
        var timeSyncInfo: JSONObject? = null

        /**
         * Synchronized on the companion, so concurrent first calls still create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): EventDispatcher? {
            if (instance == null) {
                instance = EventDispatcher()
            }
            return instance
        }

        /**
         * Returns (package;versionCode), for example (pkg;42). A null context or a failed package
         * lookup gives an empty string.
         */
        @JvmStatic
        fun getAppVersionTag(ctx: Context?): String {
            if (ctx != null) {
                try {
                    val packageName: String = ctx.packageName
                    val versionCode: Int = ctx.packageManager.getPackageInfo(packageName, 0)
                        .versionCode
                    return "(" + packageName + ";" + versionCode + ")"
                } catch (e: Exception) {
                    return ""
                }
            }
            return ""
        }

        /**
         * Tags the header with the same magic_tag that sendToServer expects on replies, and stamps
         * _gen_time in milliseconds.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun wrapWithMagicTag(header: JSONObject?): JSONObject {
            val json = JSONObject()
            json.put("magic_tag", "ss_app_log")
            json.put("header", header)
            json.put("_gen_time", System.currentTimeMillis())
            return json
        }

        /**
         * Joins the current milliseconds in hex with a random number from 1000 to 9999. For
         * example, 255 ms and 4821 give ff4821, so the length grows with the time.
         */
        @JvmStatic
        fun generateRandomId(): String {
            val timestamp = java.lang.Long.toHexString(System.currentTimeMillis())
            val random = Random()
            return timestamp + (random.nextInt(9000) + 1000).toString()
        }

        /**
         * A NullRequestDataException tries the fallback drawable first and then the error
         * drawable. Other failures use only the error drawable. The drawable may still be null.
         */
        @JvmStatic
        fun createErrorResult(request: ImageRequest, throwable: Throwable?): ErrorResult {
            var drawable: Drawable?
            if (throwable is NullRequestDataException) {
                drawable = ImageDrawables.resolve(request, request.fallbackDrawable, request.fallbackResId, request.defaults.fallback)
                if (drawable == null) {
                    drawable = ImageDrawables.resolve(request, request.errorDrawable, request.errorResId, request.defaults.error)
                }
            } else {
                drawable = ImageDrawables.resolve(request, request.errorDrawable, request.errorResId, request.defaults.error)
            }
            return ErrorResult(drawable, request, throwable)
        }

        @JvmStatic
        fun isHardwareConfigAllowed(request: ImageRequest, config: Bitmap.Config): Boolean {
            // Any config other than HARDWARE can be used.
            if (!FileUtils.isHardware(config)) return true

            // Hardware bitmaps must be allowed by the request.
            if (!request.allowHardware) return false

            // Hardware bitmaps are disallowed for an attached view that is not hardware accelerated.
            val target = request.target
            // A detached view passes this check, because hardware acceleration is tested only once
            // the view is attached.
            if (target is GenericViewTarget<*>) {
                val view = target.view
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
            }

            return true
        }

        /**
         * Keeps only the listed parameters that have non-empty values and drops every other query
         * parameter. For example, ?a=1&b=&c=3 with keys a and b becomes ?a=1. For a repeated key
         * only the first value is kept, and the new order follows HashMap iteration.
         */
        @JvmStatic
        fun filterQueryParameters(url: String?, paramKeysToFilter: Array<String>): String? {
            if (TextUtils.isEmpty(url)) {
                return url
            }

            val uri = Uri.parse(url)
            val filteredParams = HashMap<String, String?>(paramKeysToFilter.size)
            for (key in paramKeysToFilter) {
                val value = uri.getQueryParameter(key)
                if (!TextUtils.isEmpty(value)) {
                    filteredParams[key] = value
                }
            }

            val uriBuilder = uri.buildUpon()
            uriBuilder.clearQuery()
            for (k in filteredParams.keys) {
                uriBuilder.appendQueryParameter(k, filteredParams[k])
            }

            return uriBuilder.build().toString()
        }

        /**
         * Skips items that are not objects or lack local_time_ms. A value that cannot be read as a
         * long prints its stack trace and is skipped.
         */
        @JvmStatic
        fun extractLocalTimes(array: JSONArray?): ArrayList<Long> {
            val times = ArrayList<Long>()
            if (array != null && array.length() > 0) {
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i)
                    if (obj != null && obj.has("local_time_ms")) {
                        try {
                            times.add(obj.getLong("local_time_ms"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            return times
        }

        /**
         * Ignores an empty key. Otherwise it stores the key in default preferences under trideskey
         * and mirrors it in SizeDimension.desKey, while holding the companion lock.
         */
        @JvmStatic
        @Synchronized
        fun saveDesKey(desKey: String?) {
            if (TextUtils.isEmpty(desKey)) return
            PreferenceManager.getDefaultSharedPreferences(SdkContext.getInstance().context).edit()
                .putString("trideskey", desKey).apply()
            SizeDimension.desKey = desKey
        }

        /**
         * Uses ? before the first parameter and & after that; the value is encoded but the key is
         * not. For example, path with a,b gives path?a=b, then adding c,d gives path?a=b&c=d. An
         * empty key or value adds nothing.
         */
        @JvmStatic
        fun appendQueryParam(urlBuilder: StringBuilder, key: String?, value: String?) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return
            val question = '?'
            urlBuilder.append(if (urlBuilder.toString().indexOf(question) < 0) question else '&')
            urlBuilder.append(key)
            urlBuilder.append("=")
            urlBuilder.append(Uri.encode(value))
        }
    }
}
