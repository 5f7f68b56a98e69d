/*
 * Gathers static helpers used by the crash-reporting code. They cover zip archiving of files and
 * directories, coroutine job checks and periodic ticker channels, range coercion and index
 * validation, bitmap sizing, and JSON, text and properties file input and output. The crash path
 * is uploadHeaderInfo: it parses a crash directory's stack file and numbered step files into a
 * ReportBuilder, fills in header fields and a unique key, and returns an UploadRequest whose URL
 * depends on the crash type. File writers create parent directories first and hand their streams
 * to DeviceUtils.closeQuietly in finally blocks. Some of them swallow failures, while others
 * declare IOException. The object also holds mutable shared fields and two DeviceIdProvider
 * instances built when it is first used.
 */
package npth.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import builders.ItemListBuilder
import checks.ValueChecker
import collections.ArrayCollection
import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import com.apm.insight.InsightGlobals
import com.apm.insight.nativecrash.NativeImpl
import com.bytedance.applog.AppLog
import crypto.TokenCipher
import device.DeviceLog
import app.device.DeviceUtils
import app.device.NetworkUtils
import deviceid.DeviceIdCache
import deviceid.DeviceIdInfo
import dispatch.LifecycleStartCallback
import dispatch.StateMarkers
import flows.DataFlow
import fusion.FlowFuser
import device.identity.DeviceIdProvider
import analytics.config.AnalyticsHelper
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import logapi.AppInstance
import report.ReportBuilder
import report.UploadRequest
import suspension.CancelledResult
import suspension.DelayMath
import suspension.EmptyState
import suspension.FlagHolder
import tasklog.LogEntry
import tasklog.LogManager
import tasklog.LogTag
import tracker.AppConfig
import tracker.EventPayload
import tracker.InstanceFilter
import tracker.PrefsStore
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.FilterOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Collections
import java.util.Properties
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NpthUtils {
    var defaultString = ""
    var defaultInt: Int = -1
    val DEFAULT_OFFSET: Int = 0
    /**
     * Both providers are created once, when the object is first initialised, and are passed the
     * constructor arguments exactly as written.
     */
    val primaryProvider = DeviceIdProvider(23)
    val secondaryProvider = DeviceIdProvider(24)

    @Throws(IOException::class)
    fun zipFiles(outputStream: FilterOutputStream, vararg fileNames: File?) {
        var zipOutputStream: ZipOutputStream? = null
        try {
            zipOutputStream = ZipOutputStream(outputStream)
            zipOutputStream.putNextEntry(ZipEntry("/"))
            for (fileName in fileNames) {
                if (fileName == null) continue
                if (!fileName.exists()) continue
                val files = if (fileName.isDirectory) fileName.listFiles() else arrayOf<File>(fileName)
                if (files != null) {
                    for (file in files) {
                        zipEntry(zipOutputStream, file, file.name)
                    }
                }
            }
        } finally {
            // The zip stream wraps outputStream, so the caller's stream is handed over here too,
            // and the archive is only complete once the zip stream is closed.
            DeviceUtils.closeQuietly(zipOutputStream)
        }
    }

    /** Zips the files (a directory: its direct children) into a new archive at zipPath. */
    @JvmStatic
    fun zipFiles(zipPath: String, vararg paths: String) {
        // The parent directory must exist before FileOutputStream can create the file. A bare file
        // name has no parent, and the safe call then skips this step.
        File(zipPath).parentFile?.mkdirs()
        // BufferedOutputStream is a FilterOutputStream, which selects the stream overload above.
        // Each path string becomes a File, so missing paths are skipped there.
        zipFiles(java.io.BufferedOutputStream(FileOutputStream(zipPath)), *paths.map { File(it) }.toTypedArray())
    }

    @Throws(IOException::class)
    fun zipEntry(outputStream: ZipOutputStream, sourceFile: File?, entryName: String) {

        if (sourceFile == null || !sourceFile.exists()) return
        if (sourceFile.isDirectory) {
            val files = sourceFile.listFiles()
                ?: return
            val newEntryName = if (entryName.isEmpty()) "" else "$entryName/"
            outputStream.putNextEntry(ZipEntry("$entryName/"))
            for (i in files.indices) {
                zipEntry(outputStream, files[i], newEntryName + files[i].name)
            }
            return
        } else {
            // The file's entry is opened before its bytes are copied, so everything written until
            // the next putNextEntry belongs to this entry.
            outputStream.putNextEntry(ZipEntry(entryName))
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(sourceFile)
                val buf = ByteArray(4096)
                var numRead: Int
                // read returns -1 only at end of file. The also block stores the count, so each
                // write copies exactly the bytes just read, in 4096-byte chunks.
                while ((inputStream.read(buf).also { numRead = it }) != -1) {
                    outputStream.write(buf, 0, numRead)
                }
            } finally {
                DeviceUtils.closeQuietly(inputStream)
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun zipDirectory(sourcePath: String, zipPath: String) {
        val sourceFile = File(sourcePath)
        var zipOutputStream: ZipOutputStream? = null
        try {
            File(zipPath).parentFile.mkdirs()
            zipOutputStream = ZipOutputStream(FileOutputStream(zipPath))
            zipEntry(zipOutputStream, sourceFile, "")
        } finally {
            DeviceUtils.closeQuietly(zipOutputStream)
        }
    }

    /**
     * Bitmap.Config.HARDWARE only exists from API 26. The SDK check runs first and short-circuits,
     * so older devices never touch the constant.
     */
    fun isHardwareConfig(config: Bitmap.Config?): Boolean {
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
    }


    /**
     * A context without any Job counts as active, so code running outside a job never sees itself
     * as cancelled.
     */
    fun isJobActive(context: CoroutineContext): Boolean = context[Job]?.isActive ?: true

    /**
     * Unlike isJobActive, a missing Job is an error here, and the message includes the whole
     * context for diagnosis.
     */
    fun requireJob(context: CoroutineContext): Job {
        val contextJob = context[Job]
        return when {
            contextJob != null -> contextJob
            else -> throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }
    }

    /**
     * Does nothing when the context has no Job.
     */
    fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
        context[Job]?.cancel(cause)
    }

    /**
     * Cancels the job and then suspends until it has fully completed, so any cleanup in the job
     * has finished before the caller resumes.
     */
    suspend fun cancelAndJoin(job: Job) {
        job.cancel(null)
        job.join()
    }

    @OptIn(InternalCoroutinesApi::class)
    fun ensureContextActive(context: CoroutineContext) {
        val job = context[Job]
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
    }

    /**
     * Fixed-delay ticker: each wait starts only after send returns, so a slow receiver stretches
     * the period. With delay 100 ms and a send that blocks for 30 ms, ticks arrive about every 130
     * ms. The loop never returns and ends only when delay or send throws on cancellation.
     */
    suspend fun sendWithFixedDelay(delayMillis: Long, initialDelayMillis: Long, channel: SendChannel<Unit>) {
        delay(initialDelayMillis)
        while (true) {
            channel.send(Unit)
            delay(delayMillis)
        }
    }

    /**
     * Fixed-rate ticker: a nanoTime deadline advances by one period per tick, and each wait covers
     * only what is left of it, so time spent in send is absorbed rather than added to the period.
     */
    suspend fun sendAtFixedRate(delayMillis: Long, initialDelayMillis: Long, channel: SendChannel<Unit>) {
        var deadline = System.nanoTime() + DelayMath.millisToNanos(initialDelayMillis)
        delay(initialDelayMillis)
        val delayNanos = DelayMath.millisToNanos(delayMillis)
        while (true) {
            deadline += delayNanos
            channel.send(Unit)
            val now = System.nanoTime()
            val nextDelay = clampNonNegative(deadline - now)
            // The delayNanos check avoids a modulo by zero; with a zero period every wait is zero.
            if (nextDelay == 0L && delayNanos != 0L) {
                // Fell behind schedule: realign to the next period boundary
                val adjustedDelay = delayNanos - (now - deadline) % delayNanos
                deadline = now + adjustedDelay
                // Dividing nanoseconds by 1,000,000 truncates to whole milliseconds, so
                // sub-millisecond remainders are not waited for.
                delay(adjustedDelay / 1000000L)
            } else {
                delay(nextDelay / 1000000L)
            }
        }
    }

    /**
     * Bit 1 swaps in EmptyCoroutineContext, bit 2 the capacity -3, and bit 4 the overflow value 1.
     * A mask of 5 therefore keeps only the caller's capacity, and a mask of 0 forwards all three
     * arguments unchanged.
     */
    fun fuseWithDefaults(flow: FlowFuser, context: CoroutineContext?, capacity: Int, onBufferOverflow: Int, defaultMask: Int): DataFlow {
        // Each set bit in defaultMask selects the default for the matching argument
        return flow.fuse(
            if ((defaultMask and 1) != 0) EmptyCoroutineContext else context,
            if ((defaultMask and 2) != 0) -3 else capacity,
            if ((defaultMask and 4) != 0) 1 else onBufferOverflow
        )
    }

    /**
     * If a is NaN it is returned, because a > b is false; if only b is NaN, a is returned. So
     * minFloat(NaN, 1f) is NaN and minFloat(1f, NaN) is 1f. maxFloat follows the same pattern with
     * <.
     */
    fun minFloat(a: Float, b: Float): Float {
        return if (a > b) b else a
    }

    fun maxFloat(a: Float, b: Float): Float {
        return if (a < b) b else a
    }

    fun clampNonNegative(value: Long): Long {
        return if (value < 0L) 0L else value
    }

    /**
     * The empty-range check comes before any comparison, so an inverted range throws even when
     * value lies between the bounds. A NaN value fails both comparisons and comes back unchanged.
     * The Float, Int and Long versions below follow the same steps, so coerceInInt(15, 0, 10)
     * returns 10.
     */
    fun coerceInDouble(value: Double, minimum: Double, maximum: Double): Double {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    fun coerceInFloat(value: Float, minimum: Float, maximum: Float): Float {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    fun coerceInInt(value: Int, minimum: Int, maximum: Int): Int {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    fun coerceInLong(value: Long, minimum: Long, maximum: Long): Long {
        if (minimum > maximum) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
        }
        if (value < minimum) {
            return minimum
        }
        if (value > maximum) {
            return maximum
        }
        return value
    }

    /**
     * Compares through the range's own lessThanOrEquals rather than compareTo, so floating-point
     * ranges decide equality and ordering by their own rules. start is returned only when value is
     * strictly below it, and end only when value is strictly above it.
     */
    fun <T : Comparable<T>> coerceInRange(value: T, range: ClosedFloatingPointRange<T>): T {
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        val start = range.start
        if (range.lessThanOrEquals(value, start) && !range.lessThanOrEquals(start, value)) {
            return start
        }
        val end = range.endInclusive
        if (range.lessThanOrEquals(end, value) && !range.lessThanOrEquals(value, end)) {
            return end
        }
        return value
    }

    /**
     * A non-positive step throws. The sign of the new step follows the direction of the original
     * range, and fromClosedRange trims last to the final reachable element: stepBy(1..10, 3)
     * yields 1, 4, 7, 10, while stepBy(1..9, 3) yields 1, 4, 7.
     */
    fun stepBy(range: IntRange, step: Int): IntProgression {
        val isPositive = step > 0
        if (!isPositive) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        val newStep = if (range.step <= 0) -step else step
        return IntProgression.fromClosedRange(range.first, range.last, newStep)
    }

    /**
     * Swaps the ends and negates the step, so 1..5 becomes 5 down to 1. An empty range such as
     * 5..1 becomes 1 to 5 with step -1, which is still empty.
     */
    fun reversedRange(range: IntRange): IntProgression {
        val newStep = -range.step
        return IntProgression.fromClosedRange(range.last, range.first, newStep)
    }

    /**
     * The upper bound is exclusive, so (0, 3) gives 0..2. At Int.MIN_VALUE, to - 1 would wrap
     * around to Int.MAX_VALUE, so that case returns EMPTY instead.
     */
    fun exclusiveRange(from: Int, to: Int): IntRange {
        if (to <= Int.MIN_VALUE) {
            return IntRange.EMPTY
        }
        return IntRange(from, to - 1)
    }

    fun throwCountOverflow() {
        throw ArithmeticException("Count overflow has happened.")
    }

    fun throwIndexOverflow() {
        throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Maps each of the eight primitive classes and void to its boxed class, for example int to
     * Integer. Any other class, including already boxed ones, is returned as given.
     */
    fun toWrapperClass(type: Class<*>): Class<*> {
        if (type == Int::class.javaPrimitiveType) {
            return Int::class.javaObjectType
        }
        if (type == Float::class.javaPrimitiveType) {
            return Float::class.javaObjectType
        }
        if (type == Byte::class.javaPrimitiveType) {
            return Byte::class.javaObjectType
        }
        if (type == Double::class.javaPrimitiveType) {
            return Double::class.javaObjectType
        }
        if (type == Long::class.javaPrimitiveType) {
            return Long::class.javaObjectType
        }
        if (type == Char::class.javaPrimitiveType) {
            return Char::class.javaObjectType
        }
        if (type == Boolean::class.javaPrimitiveType) {
            return Boolean::class.javaObjectType
        }
        if (type == Short::class.javaPrimitiveType) {
            return Short::class.javaObjectType
        }
        return if (type == Void.TYPE) Void::class.java else type
    }

    /**
     * True for primitives, String, the eight boxed primitive classes and Void; every other class,
     * including arrays and collections, is false.
     */
    fun isSimpleType(type: Class<*>): Boolean {
        if (type.isPrimitive) {
            return true
        }
        if (type == String::class.java) {
            return true
        }
        if (type == Int::class.javaObjectType) {
            return true
        }
        if (type == Long::class.javaObjectType) {
            return true
        }
        if (type == Double::class.javaObjectType) {
            return true
        }
        if (type == Float::class.javaObjectType) {
            return true
        }
        if (type == Boolean::class.javaObjectType) {
            return true
        }
        if (type == Short::class.javaObjectType) {
            return true
        }
        if (type == Char::class.javaObjectType) {
            return true
        }
        if (type == Byte::class.javaObjectType) {
            return true
        }
        if (type == Void::class.java) {
            return true
        }
        return false
    }

    fun logTaskEvent(entry: LogEntry, tag: LogTag, message: String) {
        val logger = LogManager.logger
        val tagName = tag.name
        // Left-aligns the message in a 22-character field, so entries line up as "<tag> <message
        // padded>: <name>". Longer messages are not cut.
        val paddedMessage = String.format("%-22s", message)
        logger.fine(tagName + " " + paddedMessage + ": " + entry.name)
    }

    /**
     * An empty vararg gives a fresh empty list. Otherwise the elements go through ArrayCollection
     * into a new ArrayList, which holds its own copy of the element references, so later changes
     * to the array do not show through. arrayListOfElements below does the same.
     */
    fun newArrayList(vararg items: Any?): ArrayList<Any?> {
        return if (items.isEmpty()) ArrayList() else ArrayList(ArrayCollection(items, true))
    }

    fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
        return if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollection(elements, true))
    }

    @JvmStatic
    fun listOfElements(vararg elements: Any?): List<Any?> {
        // asList returns a list view backed by the vararg array rather than a copy. With no
        // elements it returns the shared empty list.
        return if (elements.size > 0) elements.asList() else emptyList()
    }

    fun singletonListOf(item: Any?): List<Any?> {
        // The result is fixed-size with exactly one element, which may be null.
        return Collections.singletonList(item)
    }

    fun lastIndex(list: List<*>): Int {
        // Returns -1 for an empty list.
        return list.size - 1
    }

    fun stringBuilderOf(str: String): StringBuilder {
        return StringBuilder().append(str)
    }

    /**
     * A builder with a non-null backing is rejected with IllegalStateException before anything
     * changes. Otherwise it is marked read-only, and a builder with no items is swapped for the
     * shared EMPTY instance instead of being returned.
     */
    fun freezeList(builder: ItemListBuilder): ItemListBuilder {
        if (builder.backing != null) {
            throw IllegalStateException()
        }
        builder.checkIsMutable()
        builder.isReadOnly = true
        return if (builder.length <= 0) ItemListBuilder.EMPTY else builder
    }

    /**
     * Binary search within [fromIndex, toIndex); returns the index found or -(insertion point + 1).
     */
    fun <T> binarySearchInRange(fromIndex: Int, toIndex: Int, list: List<T>, comparison: (T) -> Int): Int {
        checkFromToIndex(list.size, fromIndex, toIndex)
        var low = fromIndex
        var high = toIndex - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val cmp = comparison(list[mid])
            if (cmp < 0) {
                low = mid + 1
            } else if (cmp > 0) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return -(low + 1)
    }

    /**
     * Searches the whole list; the result is encoded the same way as in binarySearchInRange.
     */
    fun <T> binarySearchBy(list: List<T>, comparison: (T) -> Int): Int {
        return binarySearchInRange(0, list.size, list, comparison)
    }

    /**
     * The list must be sorted ascending by natural order. compareValues treats null as less than
     * any value, so nulls must sit at the front, and a null element can be searched for.
     */
    fun <T : Comparable<T>> binarySearchElement(list: List<T?>, element: T?): Int {
        val size = list.size
        checkFromToIndex(list.size, 0, size)
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            val cmp = compareValues(list[mid], element)
            if (cmp < 0) {
                low = mid + 1
            } else if (cmp > 0) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return -(low + 1)
    }

    /**
     * A null map yields -1 and stores nothing. A missing key starts from value itself: with {a=5},
     * adding 3 to "a" stores and returns 8, while adding 3 to a new key "b" stores 3.
     */
    fun addToCounter(uploadTimeMap: HashMap<String, Long>?, key: String, value: Long): Long {
        if (uploadTimeMap == null) {
            return -1
        }
        val oldValue = uploadTimeMap[key]
        val newValue = if (oldValue != null) value + oldValue else value
        uploadTimeMap[key] = newValue
        return newValue
    }

    /**
     * Null values are skipped, and an empty map sums to 0.
     */
    fun sumFloatValues(map: HashMap<*, Float?>): Float {
        var sum = 0f
        for (value in map.values) {
            if (value != null) {
                sum += value
            }
        }
        return sum
    }

    fun isWifiConnected(context: Context): Boolean {
        var isWifiValid = false
        try {
            // Any exception from the service lookup or the network query is swallowed, so the
            // answer is then false.
            val manager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = manager.activeNetworkInfo
            // True only when there is an active network, it reports itself available, and its type
            // is Wi-Fi. Having no active network gives false.
            isWifiValid = (networkInfo != null && networkInfo.isAvailable
                    && ConnectivityManager.TYPE_WIFI == networkInfo.type)
        } catch (e: Exception) {
            // ignore
        }
        return isWifiValid
    }

    fun getTypePath(instance: AppInstance, logFilePath: String): String {
        // The comparison is by reference. Any instance other than the default AppLog one must be
        // an AppConfig, and its name is appended: "/x/log" with an instance named "b" gives
        // "/x/log_b".
        return if (AppLog.getInstance() !== instance) {
            logFilePath + "_" + (instance as AppConfig).instanceName
        } else {
            logFilePath
        }
    }

    fun putStringPref(sp: SharedPreferences, key: String?, value: String?) {
        // apply commits to memory at once and writes to disk in the background, so this call does
        // not wait for the disk write.
        sp.edit().putString(key, value).apply()
    }

    /**
     * createNewFile returns false without throwing when "lock" already exists, so NativeImpl.m is
     * still called with the path. Any throwable from either step is passed to handleException with
     * the "NPTH_CATCH" tag.
     */
    fun createLockFile(jsonPath: File) {
        val lockFile = File(jsonPath, "lock")
        try {
            lockFile.createNewFile()
            NativeImpl.m(lockFile.absolutePath)
        } catch (t: Throwable) {
            DeviceIdProvider.handleException("NPTH_CATCH", t)
        }
    }

    fun uploadHeaderInfo(jsonFile: File, type: CrashType): UploadRequest {

        // The stack text is read from a "logEventStack" file inside the crash directory. A
        // directory name containing "oom" flags the crash as OOM, and that flag picks which
        // placeholder text is used.
        val stackFile = File(jsonFile, "logEventStack")
        val noEvent = jsonFile.name.contains("oom")

        val jsonObject = ReportBuilder()
        // This is the default data text when no stack can be used; the branches below swap in the
        // second placeholder variant whenever noEvent is true.
        var syncData: String = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u4e14\u4e0d\u662fOOM.\n"
        var processName: String? = null
        var crashThreadName: String? = null

        if (stackFile.exists()) {
            var stackStr: String? = null
            try {
                // Read errors are dropped and leave stackStr null, so an unreadable file is
                // handled like an empty one.
                stackStr = readFileText(stackFile.absolutePath)
            } catch (ex: IOException) {
            }
            if (TextUtils.isEmpty(stackStr)) {
                if (noEvent) {
                    syncData = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
                }
            } else {
                // Same as Java's String.split: trailing empty strings are dropped
                val lines = stackStr!!.split("\n").dropLastWhile { it.isEmpty() }
                val head: MutableList<String> = ArrayList()
                val stack = StringBuilder()
                val err = StringBuilder()
                var isStack = false
                var isErr = false
                // Lines before a "stack:" marker are header lines, lines after it are stack text,
                // and everything after an "err:" marker is error text; the marker lines themselves
                // are not kept. For example, ["p", "E1", "E2", "main", "stack:", "at x", "err:",
                // "boom"] yields process "p", crash "E1", sub-crash "E2", thread "main", stack "at
                // x\n" and error "boom\n".
                for (line in lines) {
                    if (!isStack && line.startsWith("stack:")) {
                        isStack = true
                        continue
                    }
                    if (!isErr && line.startsWith("err:")) {
                        isErr = true
                        continue
                    }
                    if (isErr) {
                        err.append(line).append("\n")
                        continue
                    }
                    if (isStack) {
                        stack.append(line).append("\n")
                        continue
                    }
                    head.add(line)
                }
                if (head.size >= 1) {
                    processName = head[0]
                }
                var crash: String? = null
                var subCrash: String? = null
                if (head.size >= 2) {
                    crash = head[1]
                }
                if (head.size >= 3) {
                    subCrash = head[2]
                }
                if (head.size >= 4) {
                    crashThreadName = head[3]
                }
                // A non-empty stack wins. Otherwise the sub-crash line is tried before the crash
                // line, and the chosen line is put in front of the placeholder. For example, head
                // ["p", "E1", "E2"] with no stack gives "E2\nCaused by: <placeholder>".
                if (isStack && stack.isNotEmpty()) {
                    syncData = stack.toString()
                } else if (subCrash != null) {
                    if (noEvent) {
                        syncData = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
                    }
                    syncData = "$subCrash\nCaused by: $syncData"
                } else if (crash != null) {
                    if (noEvent) {
                        syncData = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
                    }
                    syncData = "$crash\nCaused by: $syncData"
                } else {
                    if (noEvent) {
                        syncData = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
                    }
                }
                // Text captured after "err:" is appended as another "Caused by:" section, after
                // whichever data was chosen above.
                if (isErr && err.isNotEmpty()) {
                    syncData = syncData + "\nCaused by: InvalidStack.CrashWhenWriteStack: Npth\u5728\u6293\u53d6\u5806\u6808\u65f6\u53d1\u751f\u5982\u4e0b\u9519\u8bef:\n" + err
                }
            }
        } else {
            if (noEvent) {
                syncData = "InvalidStack.NoStackAvailable: \u786e\u5b9e\u53d1\u751f\u4e86\u5d29\u6e83, \u4f46\u65e0\u53ef\u7528\u5806\u6808\u4fe1\u606f, \u662fOOM.\n"
            }
        }
        jsonObject.put("data", syncData)
        jsonObject.put("process_name", processName)
        jsonObject.put("crash_thread_name", crashThreadName)
        jsonObject.put("isOOM", noEvent)
        var isStep = false
        // Up to six step files, named "<dir>.0" through "<dir>.5", are merged into the report in
        // order. For example, a directory "abc_java" is checked for "abc_java.0" and so on. Files
        // that are missing or fail to parse are skipped. If at least one merges, the type is
        // "step"; otherwise it is "simple".
        for (i in 0..5) {
            val stepStr = jsonFile.name + "." + i
            val stepFile = File(jsonFile, stepStr)
            if (stepFile.exists()) {
                try {
                    val info = JSONObject(readFileText(stepFile.absolutePath))
                    ReportBuilder.merge(jsonObject.json, info)
                    isStep = true
                } catch (t: Throwable) {
                }
            }
        }
        jsonObject.putString("crash_type", if (isStep) "step" else "simple")
        var jsonHeader = jsonObject.json.optJSONObject("header")
        // crash_time may arrive from a merged step file; it is 0 when absent, and it seeds the
        // header built by Header.b.
        val launchTime = jsonObject.json.optLong("crash_time", 0L)
        val preHeader = Header.b(launchTime).a
        if (jsonHeader == null) {
            jsonObject.put("header", preHeader)
        } else {
            // When a header already exists, its values are kept and only keys it lacks are copied
            // from preHeader.
            val it = preHeader.keys()
            try {
                while (it.hasNext()) {
                    val key = it.next()
                    if (!jsonHeader.has(key)) {
                        jsonHeader.put(key, preHeader.opt(key))
                    }
                }
            } catch (t: Throwable) {
            }
        }
        // Takes the text after the last '_' in the directory name, or the whole name if there is
        // none, because lastIndexOf returns -1 and -1 + 1 = 0. "abc_launch" gives "launch".
        val subName = jsonFile.name.substring(jsonFile.name.lastIndexOf('_') + 1)
        jsonHeader = jsonObject.json.optJSONObject("header")
        // A unique_key that is already present, for example from a step file, is kept. Only a
        // missing one is built as "android_<deviceId>_<subName>_<type>".
        val uniqueKey = jsonHeader.optString("unique_key", null)
        if (uniqueKey == null) {
            try {
                jsonHeader.put("unique_key", "android_" + InsightGlobals.deviceId().getId() + "_" + subName + "_" + type)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        val request = UploadRequest()
        // Only CrashType.LAUNCH uses the launch-crash upload URL; every other type goes to the
        // Java crash URL.
        request.url = if (type == CrashType.LAUNCH) InsightGlobals.settings.getLaunchCrashUploadUrl() else InsightGlobals.settings.getJavaCrashUploadUrl()
        request.body = jsonObject.json
        return request
    }

    fun getOrEmpty(key: String, map: Map<String, String>?): String {
        // A null map or a missing key both yield "".
        return map?.get(key) ?: ""
    }

    fun findInstanceByName(instanceName: String?): AppConfig? {
        // Null or empty names return null without scanning. Otherwise the first instance whose
        // name matches exactly is returned.
        if (TextUtils.isEmpty(instanceName)) {
            return null
        }
        for (instance in AppConfig.instances) {
            if (instanceName == instance.instanceName) {
                return instance
            }
        }
        return null
    }

    /**
     * Two nulls count as equal; one null and one non-null do not.
     */
    fun safeEquals(a: String?, b: String?): Boolean {
        if (a == null) {
            return b == null
        }
        return a == b
    }

    @Throws(IOException::class)
    fun readFileToString(file: File): String {
        val sb = StringBuilder()
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader(file))
            var s: String?
            while (br.readLine().also { s = it } != null) {
                if (sb.length != 0) {
                    sb.append("\n")
                }
                sb.append(s)
            }
        } finally {
            DeviceUtils.closeQuietly(br)
        }
        return sb.toString()
    }

    /**
     * A null object writes nothing and does not create the file. Otherwise an existing file is
     * replaced, and any write error is swallowed.
     */
    fun writeJsonFile(file: File, jsonObject: JSONObject?) {
        if (jsonObject == null) return
        file.parentFile.mkdirs()
        var bufferedWriter: BufferedWriter? = null
        try {
            bufferedWriter = BufferedWriter(FileWriter(file))
            AnalyticsHelper(bufferedWriter).writeObject(jsonObject)
            bufferedWriter.flush()
        } catch (e: Throwable) {
        } finally {
            DeviceUtils.closeQuietly(bufferedWriter)
        }
    }

    /**
     * On failure, the error is recorded in the caller's jsonObject under "err_write" and in its
     * "filters" entry, so the in-memory object changes even though the file on disk may be left
     * empty or partly written.
     */
    fun writeJsonObject(file: File, jsonObject: JSONObject) {
        file.parentFile.mkdirs()
        var bufferedWriter: BufferedWriter? = null
        try {
            bufferedWriter = BufferedWriter(FileWriter(file))
            AnalyticsHelper(bufferedWriter).writeObject(jsonObject)
            bufferedWriter.flush()
        } catch (t: Throwable) {
            try {
                jsonObject.put("err_write", t.toString())
                ReportBuilder.putFilter(jsonObject, "filters", "err_write", t.localizedMessage)
            } catch (t2: JSONException) {
            }
            DeviceIdProvider.handleException("NPTH_CATCH", t)
        } finally {
            DeviceUtils.closeQuietly(bufferedWriter)
        }
    }

    /**
     * Any write failure is swallowed, so callers cannot tell whether the array reached disk.
     */
    fun writeJsonArrayFile(file: File, jsonArray: JSONArray) {
        file.parentFile.mkdirs()
        var bufferedWriter: BufferedWriter? = null
        try {
            bufferedWriter = BufferedWriter(FileWriter(file))
            AnalyticsHelper(bufferedWriter).writeArray(jsonArray)
            bufferedWriter.flush()
        } catch (t: Throwable) {
        } finally {
            DeviceUtils.closeQuietly(bufferedWriter)
        }
    }

    @JvmStatic
    fun writeStringToFile(content: String?, file: File, append: Boolean) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        file.parentFile.mkdirs()
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file, append)
            fileOutputStream.write(content!!.toByteArray())
            fileOutputStream.flush()
        } finally {
            DeviceUtils.closeQuietly(fileOutputStream)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFileText(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        return readFileToString(File(path!!))
    }

    @Throws(IOException::class)
    fun readJsonArray(path: String?): JSONArray? {
        return if (TextUtils.isEmpty(path)) {
            null
        } else readLinesAsJson(File(path!!), -1L)
    }

    @Throws(IOException::class)
    fun readLinesAsJson(file: File, start: Long): JSONArray {
        val startOffset = start
        val jsonArray = JSONArray()
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader(file))
            if (startOffset > 0L) {
                bufferedReader.skip(startOffset)
                bufferedReader.readLine()
            }
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                jsonArray.put(line)
            }
        } finally {
            DeviceUtils.closeQuietly(bufferedReader)
        }
        return jsonArray
    }

    @JvmStatic
    fun deleteFileQuietly(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        deleteRecursively(File(path!!))
    }

    /**
     * Reads the url, body and dump_file fields written by writeUploadRequest. Any failure,
     * including a missing file or bad JSON, gives null.
     */
    fun readUploadRequest(path: String?): UploadRequest? {
        return try {
            val text = readFileText(path)
            if (text == null) return null
            val info = JSONObject(text)
            val uploader = UploadRequest()
            uploader.url = info.optString("url")
            uploader.body = info.optJSONObject("body")
            uploader.dumpFile = info.optString("dump_file")
            info.optBoolean("encrypt", false)
            uploader
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Creates the directory if needed and stores url, body, an empty dump_file and encrypt true as
     * one JSON object in path/fileName.
     */
    fun writeUploadRequest(path: File, fileName: String, url: String?, body: JSONObject?) {
        if (!path.exists()) {
            path.mkdirs()
        }
        val uploadFile = File(path, fileName)
        val jsonInForest = JSONObject()
        try {
            jsonInForest.put("url", url)
            jsonInForest.put("body", body)
            jsonInForest.put("dump_file", "")
            jsonInForest.put("encrypt", true)
            writeJsonFile(uploadFile, jsonInForest)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        uploadFile.absolutePath
    }

    /**
     * Restores the aid, did, processName and alogFiles fields written by writeAlogInfo. alogFiles
     * stays unset when the array is absent. IO and JSON errors are printed and give null.
     */
    fun readAlogInfo(jsonPath: String?): UploadRequest? {
        try {
            val alogJson: JSONObject = JSONObject(readFileText(jsonPath))
            val alogInfo: UploadRequest = UploadRequest()
            alogInfo.aid = alogJson.optString("aid")
            alogInfo.did = alogJson.optString("did")
            alogInfo.processName = alogJson.optString("processName")
            val arrayList: ArrayList<String?> = ArrayList()
            val array: JSONArray? = alogJson.optJSONArray("alogFiles")
            if (array != null) {
                for (i in 0 until array.length()) {
                    arrayList.add(array.getString(i))
                }
                alogInfo.alogFiles = arrayList
            }
            return alogInfo
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Writes the fields to sessionDir/jsonPath and returns that file's absolute path, even when
     * the write fails silently inside writeJsonFile.
     */
    fun writeAlogInfo(sessionDir: File, jsonPath: String, did: String?, aid: String?, processName: String?, alogFileList: List<*>?): String {
        if (!sessionDir.exists()) {
            sessionDir.mkdirs()
        }
        val reportDir = File(sessionDir, jsonPath)
        val jsonInForest = JSONObject()
        try {
            jsonInForest.put("aid", aid)
            jsonInForest.put("did", did)
            jsonInForest.put("processName", processName)
            jsonInForest.put("alogFiles", JSONArray(alogFileList))
            writeJsonFile(reportDir, jsonInForest)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reportDir.absolutePath
    }

    /**
     * Gzips the string and prefixes it with its length (little-endian int), then Base64-encodes it.
     */
    fun gzipBase64(str: String): String {
        return try {
            val len = ByteArray(4)
            ByteBuffer.wrap(len).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length)
            val bos = ByteArrayOutputStream(str.length)
            val gzip = GZIPOutputStream(bos)
            gzip.write(str.toByteArray(charset("utf-8")))
            gzip.close()
            bos.close()
            val content = ByteArray(len.size + bos.toByteArray().size)
            System.arraycopy(len, 0, content, 0, len.size)
            System.arraycopy(bos.toByteArray(), 0, content, len.size, bos.toByteArray().size)
            // URL_SAFE uses '-' and '_' in place of '+' and '/'. Without NO_WRAP, Android's
            // encoder still pads and inserts line breaks into long output.
            Base64.encodeToString(content, Base64.URL_SAFE)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Blank input gives null. Otherwise the UTF-8 bytes are hashed, and each of the 20 digest
     * bytes is printed as two lowercase hex digits, giving 40 characters. %02x prints negative
     * bytes as their unsigned value, for example -1 as "ff".
     */
    fun sha1Hex(str: String?): String? {
        try {
            if (isBlank(str)) {
                return null
            }
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(str!!.toByteArray(charset("UTF-8")))
            val bytes = digest.digest()
            val sb = StringBuilder()
            for (i in bytes.indices) {
                sb.append(String.format("%02x", bytes[i]))
            }
            return sb.toString()
        } catch (e: Exception) {
            return null
        }
    }

    fun isNotBlank(str: String?): Boolean {
        return !isBlank(str)
    }

    /**
     * True for null, empty, or text made only of Character.isWhitespace characters. The loop stops
     * at the first other character.
     */
    fun isBlank(str: String?): Boolean {
        if (str == null) return true
        val length = str.length
        if (length == 0) return true
        for (i in 0 until length) {
            if (!Character.isWhitespace(str[i])) {
                return false
            }
        }
        return true
    }

    @Synchronized
    fun saveUmidToken(ctx: Context?, data: String?) {
        if (!isBlank("xxxwww_v2") && !isBlank("umidtk") && ctx != null) {
            try {
                val token = TokenCipher.encrypt(TokenCipher.getKey(), data)
                val map = HashMap<String, String?>()
                map["umidtk"] = token
                PrefsStore.saveMap(ctx, "xxxwww_v2", map)
            } catch (t: Throwable) {
            }
        }
    }

    fun checkNotNull(value: Any?, message: String?) {
        if (value == null) throw NullPointerException(message)
    }

    fun checkPositionIndex(index: Int, size: Int) {
        // An index equal to size is allowed, as an insertion position: for size 3, indexes 0
        // through 3 pass.
        if (index < 0 || index > size) throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
    }

    /**
     * Valid indexes are 0 to size - 1. A non-negative index with a negative size throws
     * IllegalArgumentException instead of IndexOutOfBoundsException. The message names whichever
     * bound was broken.
     */
    fun checkIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = NetworkUtils.formatMessage("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = NetworkUtils.formatMessage("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    fun checkRangeIndex(start: Int, end: Int, size: Int) {
        // Valid when 0 <= start <= end <= size. The message blames start if it lies outside
        // 0..size, then end, and only then the order: (2, 1, 5) reports "end index (1) must not be
        // less than start index (2)".
        if (start < 0 || end < start || end > size) throw IndexOutOfBoundsException((if (start in 0..size) if (end in 0..size) NetworkUtils.formatMessage("end index (%s) must not be less than start index (%s)", end, start) else outOfBoundsMessage(end, size, "end index") else outOfBoundsMessage(start, size, "start index")))
    }

    /**
     * Only the isInRange flag is checked; value is used just to fill in msg.
     */
    fun requirePositive(value: Long, msg: String, isInRange: Boolean) {
        if (!isInRange) {
            throw IllegalArgumentException(NetworkUtils.formatMessage(msg, value))
        }
    }

    /**
     * A negative index gives the "must not be negative" text even if size is also negative. A
     * negative size with a valid index throws instead of returning a message.
     */
    fun outOfBoundsMessage(index: Int, size: Int, desc: String?): String {
        return if (index < 0) {
            NetworkUtils.formatMessage("%s (%s) must not be negative", desc, index)
        } else if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        } else NetworkUtils.formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * The checks run in a fixed order: an inverted range throws IllegalArgumentException before
     * either bound is looked at. For size 5, from 2 and to 7, the error is "toIndex (7) is greater
     * than size (5)".
     */
    fun checkFromToIndex(size: Int, fromIndex: Int, toIndex: Int) {
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
        } else if (fromIndex < 0) {
            throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than zero.")
        } else if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }
    }


    /**
     * Copies in 8 KiB chunks, replacing any existing destination. Exceptions are printed and
     * swallowed, so the destination may be missing or shorter than the source; copyTo checks for
     * this.
     */
    fun copyFile(sourceFile: File, destFile: File) {
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            destFile.parentFile.mkdirs()
            inputStream = FileInputStream(sourceFile)
            outputStream = FileOutputStream(destFile)
            val temp = ByteArray(8 * 1024)
            var len: Int
            while (inputStream.read(temp).also { len = it } > 0) {
                outputStream.write(temp, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            DeviceUtils.closeQuietly(inputStream)
            DeviceUtils.closeQuietly(outputStream)
        }
    }

    /** Copies source to dir/name; true when the copy holds every byte of the source. */
    @JvmStatic
    fun copyTo(source: String, dir: String, name: String): Boolean {
        // Success is judged by existence and equal length only; the contents are not compared.
        val dest = File(dir, name)
        copyFile(File(source), dest)
        return dest.exists() && dest.length() == File(source).length()
    }

    @JvmStatic
    fun deleteRecursively(f: File): Boolean {
        if (!f.exists()) {
            return true
        }
        if (!f.canWrite()) {
            return false
        }
        if (f.isFile) {
            return f.delete()
        }
        var res = true
        if (f.isDirectory) {
            val children = f.listFiles()
            if (children != null) {
                for (child in children) {
                    val deleted: Boolean
                    if (child.isFile) {
                        if (!child.canWrite()) {
                            res = false
                            continue
                        }
                        deleted = child.delete()
                    } else {
                        deleted = deleteRecursively(child)
                    }
                    res = res and deleted
                }
            }
            // The infix and does not short-circuit, so deleting the directory is still attempted
            // after child failures; it can only succeed once the directory is empty.
            res = res and f.delete()
        }
        return res
    }

    /**
     * Picks seconds, milliseconds or microseconds and rounds half away from zero by adding or
     * subtracting half a unit before dividing. The result is right-aligned in six characters.
     * 1,499,999 ns gives (1499999 + 500000) / 1000000 = 1, printed as "  1 ms". -1,500 ns gives -2
     * µs.
     */
    fun formatDuration(nanos: Long): String {
        val converted: String = when {
            nanos <= -999500000L -> "${(nanos - 500000000) / 1000000000} s "
            nanos <= -999500L -> "${(nanos - 500000) / 1000000} ms"
            nanos <= 0L -> "${(nanos - 500) / 1000} \u00b5s"
            // The cutoffs sit at 999,500 rather than 1,000,000, so a value that would round to
            // 1000 µs shows as 1 ms instead; the millisecond cutoff works the same way.
            nanos < 999500L -> "${(nanos + 500) / 1000} \u00b5s"
            nanos < 999500000L -> "${(nanos + 500000) / 1000000} ms"
            else -> "${(nanos + 500000000) / 1000000000} s "
        }
        return String.format("%6s", converted)
    }

    /**
     * Returns true at the first instance the provider reports as auto-track enabled; no instances
     * gives false.
     */
    fun anyInstanceMatches(provider: DeviceIdProvider): Boolean {
        for (instance: AppConfig in AppConfig.instances) {
            if (provider.isAutoTrackEventEnabled(instance)) {
                return true
            }
        }
        return false
    }

    fun broadcastToInstances(event: EventPayload, instanceFilter: InstanceFilter) {
        for (instance: AppConfig in AppConfig.instances) {
            if (instanceFilter.accepts(instance)) {
                // Each accepted instance receives its own clone, so one instance changing its
                // payload does not affect the others.
                instance.dispatch(event.clone())
            }
        }
    }

    /**
     * Returns the bitmap's memory size in bytes. A recycled bitmap throws, with its size and
     * config in the message.
     */
    fun code(bitmap: Bitmap): Int {
        val bitmapSize: Int
        if (bitmap.isRecycled) {
            throw IllegalStateException("Cannot obtain size for recycled bitmap: $bitmap [${bitmap.getWidth()} x ${bitmap.getHeight()}] + ${bitmap.getConfig()}")
        }

        bitmapSize = try {
            bitmap.getAllocationByteCount()
        } catch (e: Exception) {
            // If getAllocationByteCount throws, the size is estimated as width × height × bytes
            // per pixel. ALPHA_8 uses 1 byte, RGB_565 and ARGB_4444 use 2, RGBA_F16 on API 26 or
            // later uses 8, and anything else, including a null config, uses 4. For example, a 100
            // × 50 RGB_565 bitmap gives 10,000.
            val bytesPerPixel: Int
            val pixels: Int = bitmap.getWidth() * bitmap.getHeight()
            val config = bitmap.getConfig()
            if (config == Bitmap.Config.ALPHA_8) {
                bytesPerPixel = 1;
            } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                bytesPerPixel = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config === Bitmap.Config.RGBA_F16) {
                bytesPerPixel = 8;
            } else {
                bytesPerPixel = 4;
            }
            pixels * bytesPerPixel
        }

        return bitmapSize;
    }

    /**
     * Returns null when the file cannot be opened or read, and logs the IOException. An empty file
     * gives an empty map. Each property name maps to its value.
     */
    fun loadProperties(propertiesFile: File): HashMap<String, String>? {
        var map: HashMap<String, String>? = null
        var inputStream: FileInputStream? = null
        try {
            val properties = Properties()
            inputStream = FileInputStream(propertiesFile)
            properties.load(inputStream)
            val keys = properties.stringPropertyNames()
            map = HashMap()
            for (key in keys) {
                val value: String = properties.getProperty(key)
                map[key] = value
            }
        } catch (e: IOException) {
            DeviceLog.e(e)
        } finally {
            DeviceUtils.closeQuietly(inputStream)
        }
        return map
    }

    /**
     * A null or empty map leaves the file untouched. Otherwise the file is replaced by the map's
     * entries, with "no" written as the header comment.
     */
    fun saveProperties(propertiesFile: File, map: Map<String, String>?) {
        if (map != null && !map.isEmpty()) {
            var stream: FileOutputStream? = null
            try {
                val properties = Properties()
                stream = FileOutputStream(propertiesFile)
                for ((key, value) in map) {
                    properties.setProperty(key, value)
                }
                properties.store(stream, "no")
            } catch (e: IOException) {
                DeviceLog.e(e)
            } finally {
                DeviceUtils.closeQuietly(stream)
            }
        }
    }

    /**
     * Claims the reusable holder of a dispatched continuation, or creates a new one when none can be reused.
     */
    fun acquireState(continuation: Continuation<*>): FlagHolder {
        if (continuation !is LifecycleStartCallback) return FlagHolder(1, continuation)

        var token: FlagHolder? = null
        l1@ while (true) {
            val updater = LifecycleStartCallback.stateUpdater
            val state: Any? = updater.get(continuation)
            val newToken = StateMarkers.sentinel
            if (state == null) {
                updater.set(continuation, newToken)
                token = null
                break@l1
            }
            if (state is FlagHolder) {
                do {
                    if (updater.compareAndSet(continuation, state, newToken)) {
                        token = state
                        break@l1
                    }
                } while (updater.get(continuation) === state)
                continue@l1
            }
            if (state !== newToken && state !is Throwable) {
                throw IllegalStateException("Inconsistent state $state")
            }
        }
        // A claimed holder whose result is a CancelledResult with a cause is cancelled and
        // replaced by a new holder. Any other claimed holder has both fields reset, to 536870911
        // and EmptyState, and is returned for reuse.
        if (token != null) {
            val phase = FlagHolder.refUpdater.get(token)

            when {
                phase is CancelledResult && phase.cause != null -> {
                    token.tryCancel()
                }
                else -> {
                    FlagHolder.intUpdater.set(token, 536870911)
                    FlagHolder.refUpdater.set(token, EmptyState)
                    return token
                }
            }
        }
        return FlagHolder(2, continuation)
    }

    @JvmStatic
    fun getAppId(ctx: Context?): String {
        // Locking on the DeviceIdCache class makes lazy loading happen at most once at a time. A
        // null context with an empty cache returns null without caching, and a null load result
        // leaves the cache empty, so a later call tries again.
        val info: DeviceIdInfo? = synchronized(DeviceIdCache::class.java) {
            var cached = DeviceIdCache.cached
            if (cached == null) {
                if (ctx != null) {
                    cached = DeviceIdCache.load(ctx)
                    DeviceIdCache.cached = cached
                } else {
                    cached = null
                }
            }
            cached
        }
        // A missing info or an appId that ValueChecker flags as a placeholder both yield the fixed
        // fallback string.
        return if (info != null && !ValueChecker.isPlaceholder(info.appId)) info.appId else "ffffffffffffffffffffffff"
    }
}
