/*
 * Robolectric tests of AnalyticsHelper, whose constructor overloads each build a different kind of
 * helper. The cases cover JSON file writing, saving events into the tables with observer and
 * metrics callbacks, dev-tools dumps, APM record storage, open-id lookup from a bound service,
 * OAID caching, Gson response conversion, JS bridge replies, a save-message worker thread,
 * draining pending events, flushing queued events and parsing download reports. offMain lets
 * blocking work run while the main looper keeps being drained.
 */
package analytics.config

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.task.ApmRecordDatabase
import app.device.DeviceUtils
import app.report.AppLogConfig
import app.report.CustomEvent
import app.report.EventObserver
import app.report.JsonUtils
import app.report.LaunchEvent
import app.report.MetricsPayload
import app.report.MetricsReporter
import app.report.ReportSender
import app.report.TerminateEvent
import app.report.TtEncryptor
import bridge.JsCallback
import com.apm.insight.InsightGlobals
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.google.gson.Gson
import com.heytap.openid.IdentifyService
import dispatch.EventQueue
import model.Record
import npth.util.NpthUtils
import oaid.OaidCache
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.Options
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import report.AppLog
import report.DatabaseHelper
import report.EventEngine
import worker.MessageStore
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs block on a new thread and idles the paused main looper every 10 ms until that thread
     * ends. This lets work that waits for main-thread callbacks, such as a service connection,
     * finish without deadlocking the test thread. If block produced null, the unchecked cast
     * returns null.
     */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        val worker = thread { result = block() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        return result as T
    }

    @Test
    fun jsonFileIsWrittenAsNestedEscapedJson() {
        val file = File(app.filesDir, "w.json")
        // The value mixes a slash, quotes, a newline and a control character, plus a nested array
        // holding a number, an object and JSON null, so each escape and each kind of nesting is
        // covered.
        val json = JSONObject().put("a", "x/\"y\"\n\u0001").put("b", org.json.JSONArray().put(1).put(JSONObject().put("c", true)).put(JSONObject.NULL))
        NpthUtils.writeJsonFile(file, json)
        assertEquals("""{"a":"x\/\"y\"\n\u0001","b":[1,{"c":true},null]}""", file.readText())
        assertEquals(json.toString(), JSONObject(file.readText()).toString())
    }

    @Test
    fun savedEventsReachTheTablesTheObserverAndTheMetrics() {
        val heard = mutableListOf<String>()
        val metrics = mutableListOf<MetricsPayload>()
        val appLog = AppLog().apply {
            appId = "7"
            eventObserver = object : EventObserver {
                override fun onEventV3(event: String, params: JSONObject?) { heard += "v3 $event ${params?.getInt("ep")}" }
                override fun onSessionStart(sessionId: String) { heard += "start $sessionId" }
                override fun onSessionEnd(sessionId: String) { heard += "end $sessionId" }
                override fun onSessionResume(sessionId: String) { heard += "resume $sessionId" }
            }
        }
        val sender = ReportSender(appLog).apply {
            metricsReporter = MetricsReporter(MetricsReporter.Sender({ _, m -> metrics += m }, this), null)
        }
        val db = DatabaseHelper(EventEngine(report.AppLogUploadConfig(app, "7")), "events.db")
        val launch = LaunchEvent().apply { sessionId = "s1"; timestamp = 100 }
        // There are four events: a custom event with ep 3, a launch, and two terminates, one with
        // duration 5000 and one with -1. The expected list gives the order the observer hears
        // them: the custom event, end for s0, resume for s2 (the -1 case) and finally start for
        // the launch.
        AnalyticsHelper(sender, db, 0).saveEvents(listOf(
            CustomEvent("play", """{"ep":3}"""), launch,
            TerminateEvent().apply { sessionId = "s0"; duration = 5000 },
            TerminateEvent().apply { sessionId = "s2"; duration = -1 }))
        assertEquals(listOf("v3 play 3", "end s0", "resume s2", "start s1"), heard)
        // The session store is keyed by the launch's row id, which is only known after saveEvents
        // has inserted the row.
        assertEquals(100L, appLog.sessionStore.launches[launch.rowId])
        db.readableDatabase.rawQuery("SELECT event, _app_id FROM eventv3", null).use {
            assertTrue(it.moveToFirst()); assertEquals("play", it.getString(0)); assertEquals("7", it.getString(1))
        }
        // One metrics payload carries the batch size of 4. The other carries a count of 1 tagged
        // with the app id.
        assertEquals(listOf("""{"batch_size":4}""", """{"count":1,"tag":"7"}"""), metrics.map { it.params.toString() })
    }

    @Test
    fun devToolsDumpsDescribeTheInstance() {
        val init = InitConfig().apply {
            // autoTrackEventType 6 must come out as the literal label list checked below, joined
            // with the same separator used for the host list.
            aid = "7"; autoTrackEventType = 6
            uriConfig = UriConfig().apply { d = arrayOf("h1"); a = "h2" }
        }
        val config = AppLogConfig(app, "7").apply { encrypt = true }
        config.encryptorConfig.encryptor = TtEncryptor("b", ByteArray(16), ByteArray(16))
        val dump = AnalyticsHelper(9, config, init).buildEventJson()
        assertEquals("7", dump.getString("appId"))
        assertEquals("点击事件、页面事件", dump.getString("全埋点类型"))
        assertEquals("h1、h2", dump.getJSONObject("config").getString("服务域名配置"))
        // Given a plain JSONObject, the dump keeps the object's own keys and appends appId from
        // the config after them, as the exact string shows.
        val plain = AnalyticsHelper(JSONObject().put("k", 1), JsonUtils().apply { this.config = config }, 0).buildEventJson()
        assertEquals("""{"k":1,"appId":"7"}""", plain.toString())
    }

    @Test
    fun apmRecordsAreKeptAndRemovedByKey() {
        InsightGlobals.context = app
        // Records are written through the shared instance and then read back from
        // ApmRecordDatabase with raw SQL. removeKey returns true only while the key exists, so the
        // second removal returns false.
        val records = AnalyticsHelper.getInstance()
        records.persistWith(Record("k", "v"))
        ApmRecordDatabase(app).readableDatabase.rawQuery("SELECT value FROM records WHERE key = 'k'", null).use {
            assertTrue(it.moveToFirst()); assertEquals("v", it.getString(0))
        }
        assertTrue(records.removeKey("k"))
        assertFalse(records.removeKey("k"))
    }

    @Test
    fun openIdComesFromTheBoundVendorService() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("30820122"))
        // The real IdentifyService is created and its binder registered under the service's
        // component name, so a bindService from the helper connects to it in the test.
        val binder = Robolectric.buildService(IdentifyService::class.java).create().get().onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), binder)
        // Both lookups run through offMain because they block while waiting for the binder. The
        // two paths must return the same 32-character id.
        val viaResultFetcher = offMain { AnalyticsHelper(null as sync.SyncTask?).getOpenId(app).value }
        val viaBinderCall = offMain { AnalyticsHelper(null as crashreport.DeviceIdHelper?).fetchOpenId(app).value }
        assertEquals(32, viaResultFetcher.length)
        assertEquals(viaResultFetcher, viaBinderCall)
    }

    @Test
    fun supportFollowsTheInstalledServiceThenTheFallback() {
        val fallback = object : sync.SyncTask {
            override fun isSupported(context: android.content.Context) = true
            override fun getOpenId(context: android.content.Context) = null
        }
        // With no fallback and no service package the lookup is unsupported. A fallback that
        // reports support makes it supported. The device check needs only an installed package
        // with the service's name.
        assertFalse(AnalyticsHelper(null as sync.SyncTask?).isSupported(app))
        assertTrue(AnalyticsHelper(fallback).isSupported(app))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.openid" })
        assertTrue(AnalyticsHelper(null as crashreport.DeviceIdHelper?).isSupportedOnDevice(app))
    }

    @Test
    fun keyguardWithoutTheOaidCallsLeavesTheCache() {
        OaidCache.value = "old"
        val helper = AnalyticsHelper(app as android.content.Context)
        assertFalse(helper.isKeyguardSecure)
        // The cache is preset to old, and with no secure keyguard, fetchOaid(null) must leave it
        // unchanged.
        helper.fetchOaid(null)
        assertEquals("old", OaidCache.value)
    }

    @Test
    fun gsonGlueReadsWholeDocumentsAndAllocates() {
        val gson = Gson()
        val converter = AnalyticsHelper(gson, gson.getAdapter(Map::class.java), 0)
        assertEquals(mapOf("a" to 1.0), converter.convert("""{"a":1}""".toResponseBody()))
        // convert reads the whole document, so any content after the object makes it fail.
        assertTrue(runCatching { converter.convert("""{"a":1} 2""".toResponseBody()) }.isFailure)
        assertTrue(AnalyticsHelper(Record::class.java, null, 0).construct() is Record)
        // Each option is the escaped name followed by its closing quote, with no opening quote.
        // The buffer holds a\"b plus a closing quote, so select matches index 1, the second name.
        val options = AnalyticsHelper.createJsonOptions("id", "a\"b").extra as Options
        assertEquals(1, Buffer().writeUtf8("a\\\"b\"").select(options))
    }

    @Test
    fun jsReplyCarriesTheResult() {
        var reply: JSONObject? = null
        AnalyticsHelper(JsCallback { reply = it }, "r1", 0).callback(true, JSONObject().put("c", 1), "ok")
        // The reply puts the success flag, the random id, the code object and the status under
        // fixed keys, in that order.
        assertEquals("""{"success":true,"random":"r1","code":{"c":1},"status":"ok"}""", reply.toString())
    }

    @Test
    fun saveMessageWorkerStoresOnItsThread() {
        val store = MessageStore()
        // writeString hands the text to the save-message worker thread, so the test polls for up
        // to five seconds until the store fills.
        AnalyticsHelper(store).writeString("m1")
        val deadline = System.currentTimeMillis() + 5000
        while (store.messages.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("m1"), store.messages)
    }

    @Test
    fun pendingEventsAreDrainedAndQueuedEventsFlushed() {
        val pending = AnalyticsHelper(10)
        // Here target is a LinkedList. drainPending moves its items, in order, into the given list
        // and leaves it empty.
        @Suppress("UNCHECKED_CAST") (pending.target as java.util.LinkedList<Any>).addAll(listOf("a", "b"))
        val drained = ArrayList<Any>()
        pending.drainPending(drained)
        assertEquals(listOf("a", "b"), drained)
        assertTrue((pending.target as List<*>).isEmpty())

        val flushed = mutableListOf<Any?>()
        DeviceUtils.observers += DeviceUtils.EventObserver { name, payload -> if (name == "event_flush") flushed += payload }
        val event = CustomEvent("e", null)
        // The EventQueue predicate accepts only app id 7, so only the first flush posts
        // event_flush, carrying a list that holds the one event.
        AnalyticsHelper(EventQueue { it.appId == "7" }, event).flushEvent(AppLogConfig(app, "7"))
        AnalyticsHelper(EventQueue { it.appId == "7" }, event).flushEvent(AppLogConfig(app, "8"))
        assertEquals(listOf(listOf(event)), flushed)
    }

    @Test
    fun downloadReportIsParsed() {
        val info = AnalyticsHelper(0)
        // writeObject puts stream_id into target and the downinfo entries into extra. The empty
        // second object still yields an entry, which makes the count 2.
        info.writeObject(JSONObject("""{"stream_id":"s9","downinfo":[{"size":1,"costTime":5,"host":"h1"},{}]}"""))
        assertEquals("s9", info.target)
        val entries = info.extra as List<*>
        assertEquals(2, entries.size)
        val first = entries[0] as download.DownloadInfo
        assertEquals(listOf(1L, 5L), listOf(first.size, first.costTime))
        assertEquals("h1", first.host)
    }
}
