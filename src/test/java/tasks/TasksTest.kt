package tasks

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.gdt.BiddingAdLoader
import app.report.AppLogConfig
import app.report.CustomEvent
import app.report.ReportSender
import analytics.config.AnalyticsHelper
import engine.LogEngine
import app.report.DeviceParams
import app.report.OaidInfo
import app.report.ReportRequest
import app.report.ViewActionTask
import android.view.View
import com.bytedance.applog.IOaidObserver
import com.qq.e.ads.LiteAbstractAD
import com.sun.net.httpserver.HttpServer
import crashreport.FlagHolder
import crashreport.LifecycleStartCallback
import crashreport.OaidResult
import crashreport.OpenIdResult
import crashreport.OaidStore
import crashupload.UploadCallback
import housekeeping.DeprecatedFileCleaner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stats.TimeRecords
import timer.TickHandler
import timer.TimeEventListener
import timer.TimeEventTicker
import tracking.ViewTracker
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun networkSendPostsWithApiKeyAndRecordsTheSendTime() {
        val seen = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The first request gets 200 and every later one gets 500, so the second send fails. A
        // length of -1 means an empty response body.
        server.createContext("/send") { ex ->
            seen.add(ex.requestHeaders.getFirst("X-APIKEY") + " " + ex.requestBody.readBytes().toString(Charsets.UTF_8))
            ex.sendResponseHeaders(if (seen.size == 1) 200 else 500, -1); ex.close()
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/send"
            val payload = JSONObject().put("n", 1)
            val events = mutableListOf<Int>()
            // Id 3 is the slot that TimeRecords uses for this record's hash and send time.
            val record = RecordTask(3, payload, object : TaskCallback {
                override fun recordTimestamp() {}
                override fun handleEvent(eventId: Int) { events.add(eventId) }
            })
            // run sends on the calling thread; idling the main looper then runs the callbacks it
            // posted.
            NetworkSendTask(url, "key9", "{\"n\":1}", record, context).run()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("key9 {\"n\":1}"), seen)
            // On success, the hash of the payload's JSON text and a positive send time are stored
            // in slot 3.
            assertEquals(payload.toString().hashCode(), TimeRecords.hashes[3])
            assertTrue(TimeRecords.times[3] > 0)
            NetworkSendTask(url, "key9", "{}", record, context).run()
            shadowOf(Looper.getMainLooper()).idle()
            // Only the failed second send reports an event, with id 1; the successful send reports
            // none.
            assertEquals(listOf(1), events)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun dispatchSendsLossNoticesAndUploadFailures() {
        val ad = object : LiteAbstractAD() { override fun isValid() = true }
        // With this loader and codes 2 and 7, the ad records loss reason 2 and loss price 0.
        DispatchTask(BiddingAdLoader(ad), 2, 7).run()
        assertEquals(0, ad.lossPrice)
        assertEquals(2, ad.lossReason)
        val codes = mutableListOf<String>()
        val callback = object : UploadCallback {
            override fun onSuccess() { codes.add("ok") }
            override fun onFailure(code: Int) { codes.add("fail $code") }
        }
        DispatchTask(ReportRequest(callback), 408, 99).run()
        ActionTask(ReportRequest(callback), 26).run()
        // DispatchTask passes 408 to onFailure, and ActionTask 26 ends in onSuccess, in that
        // order.
        assertEquals(listOf("fail 408", "ok"), codes)
    }

    @Test
    fun oaidInitStoresTheModelAndTellsObservers() {
        val prefs = context.getSharedPreferences("oaid_test", 0)
        val openId = object : FlagHolder {
            override fun isSupportedOnDevice(context: Context) = true
            override fun fetchOpenId(context: Context) = OpenIdResult().apply { value = "o1" }
        }
        // The holder reports support and hands back "o1"; the store saves into the oaid_test
        // preferences.
        val start = LifecycleStartCallback(context, OaidStore(prefs), openId)
        ActionTask(start, 4).run()
        assertEquals("o1", LifecycleStartCallback.oaidId)
        // The first run stores the id in a static field and saves JSON under "oaid" with
        // query_times 1.
        assertEquals(1, JSONObject(prefs.getString("oaid", null)!!).getInt("query_times"))
        val heard = mutableListOf<String>()
        // This observer is added after the first run, so it only hears the second run, which
        // raises query_times to 2.
        LifecycleStartCallback.observerSet.add(IOaidObserver { heard.add(it.id) })
        ActionTask(start, 4).run()
        LifecycleStartCallback.observerSet.clear()
        assertEquals(2, start.oaidMap["query_times"])
        val info = OaidInfo(context)
        // OaidInfo gets "o2" from its provider, tells the AppLogUploadConfig observers and saves
        // it to its store. The combined list therefore shows o1 from the first observer, then o2.
        info.provider = oaidapi.OaidProvider { OaidResult().apply { id = "o2" } }
        report.AppLogUploadConfig.OAID_OBSERVERS.add(IOaidObserver { heard.add(it.id) })
        ActionTask(info, 24).run()
        assertEquals(listOf("o1", "o2"), heard)
        assertEquals("o2", info.store.restore().id)
    }

    @Test
    fun viewCheckHandsEachViewToItsTracker() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        val tracker = ViewTracker(AppLogConfig(context, "7"))
        tracker.activityHolder.activityRef = java.lang.ref.WeakReference(activity)
        val checked = mutableListOf<View>()
        val views = listOf(View(activity), View(activity))
        // Each view is mapped to a callback that records it; the tracker holds views per activity
        // in weak maps.
        tracker.viewsByActivity[activity] = java.util.WeakHashMap(views.associateWith { ViewTracker.ViewCallback { checked += it } })
        ActionTask(ViewActionTask(tracker), 27).run()
        // Running the task passes every view of the current activity to its callback.
        assertEquals(views.toSet(), checked.toSet())
    }

    @Test
    fun housekeepingAndConfigFetch() {
        val dir = File(context.filesDir, "legacy").apply { mkdirs() }
        File(dir, "udid").writeText("x")
        File(dir, "keep").writeText("x")
        // The cleaner deletes the udid file in each listed directory and leaves other files alone.
        ActionTask(DeprecatedFileCleaner(listOf(dir.path)), 3).run()
        assertFalse(File(dir, "udid").exists())
        assertTrue(File(dir, "keep").exists())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/settings") { ex ->
            val answer = """{"config":{"batch_event_interval":60}}""".toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong()); ex.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val config = AppLogConfig(context, "7")
            config.configUrl = "http://127.0.0.1:${server.address.port}/settings"
            config.manager.params = DeviceParams(config, context.getSharedPreferences("params_test", 0))
            // The single-argument ActionTask fetches settings from configUrl and stores the
            // returned "config" object.
            ActionTask(config).run()
            assertEquals(60, config.config.getInt("batch_event_interval"))
            config.config = null
            // With getConfig in blockedApis, the fetch is skipped and config stays null.
            config.blockedApis.add("getConfig")
            ActionTask(config).run()
            assertEquals(null, config.config)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun crashSdkTasks() {
        com.apm.insight.InsightGlobals.context = context
        val crashes = File(context.cacheDir, "tacrash").apply { mkdirs() }
        File(crashes, "c1").writeText("boom")
        // The crash file's text is tracked as #app_crashed_reason, and the file is deleted
        // afterwards.
        ActionTask(holders.ContextHolder(context), 5).run()
        val tracked = cn.thinkingdata.analytics.TDAnalytics.getRecords().last()
        assertEquals("boom", tracked.properties.getString("#app_crashed_reason"))
        assertFalse(File(crashes, "c1").exists())
        // With no handler, task 14 must return within 3 seconds, and the posted work stays queued.
        val waiting = scheduling.DelayedHandler(null)
        var ran = 0
        waiting.post { ran++ }
        waiting.frontMessages.add(android.os.Message.obtain(null) { ran++ })
        val early = kotlin.concurrent.thread(isDaemon = true) { ActionTask(waiting, 14).run() }
        early.join(3000)
        assertFalse(early.isAlive)
        waiting.handler = android.os.Handler(Looper.getMainLooper())
        // Once a handler is set, both the posted runnable and the front message run, so ran
        // reaches 2.
        ActionTask(waiting, 14).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ran)
        val monitor = app.telemetry.TelemetryMonitor()
        // The ticker is given an ActionTask that runs itself; 31 simulated seconds pass, and the
        // tick is then run directly.
        val ticker = app.telemetry.TelemetryTicker(monitor).apply { tickTask = ActionTask(this, 9) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        ticker.tickTask.run()
        assertTrue(monitor.lastCheckTime > 0)
        // A tick sets the monitor's last check time and writes a positive number to the heartbeat
        // file.
        assertTrue(heartbeat.HeartbeatFile.getFile().readText().toLong() > 0)
        ticker.stopped = true
        val bodies = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> bodies.add(ex.requestBody.readBytes().toString(Charsets.UTF_8)); ex.sendResponseHeaders(200, -1); ex.close() }
        server.start()
        try {
            com.apm.insight.InsightGlobals.settings.javaCrashUploadUrl = "http://127.0.0.1:${server.address.port}/java"
            // The report is placed under the crash root's upload folder; the uploader posts its
            // content and deletes the file after the 200 reply.
            val report = File(crashfile.CrashFiles.crashRoot(context), "upload/r1").apply { parentFile!!.mkdirs(); writeText("{\"java\":1}") }
            val uploader = crashupload.CrashUploader.getInstance().apply { uploadTask = ActionTask(this, 12) }
            uploader.uploadTask.run()
            assertEquals(listOf("{\"java\":1}"), bodies)
            assertFalse(report.exists())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun timeTickerTellsListenersAndPostsItself() {
        val ticks = mutableListOf<Long>()
        val ticker = TimeEventTicker(TickHandler(android.os.Handler(Looper.getMainLooper())))
        ticker.listeners.add(TimeEventListener { ticks.add(it) })
        // The first run notifies the listener at once and posts the next tick.
        ActionTask(ticker, 99).run()
        assertEquals(1, ticks.size)
        // Within 30 simulated seconds exactly one more tick arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        assertEquals(2, ticks.size)
        assertNotNull(ticker.tickHandler)
    }

    @Test
    fun launchIsSavedAndTheWaitingEventFollowsOnceTheDeviceIdIsKnown() {
        // Because bd_did is already in the header, the waiting event can follow the launch in the
        // same run.
        val config = AppLogConfig(context, "71").apply { header.put("bd_did", "d1") }
        val appLog = report.AppLog().apply { appId = "71" }
        val db = report.DatabaseHelper(report.EventEngine(report.AppLogUploadConfig(context, "71")), "launch.db")
        val engine = LogEngine(config, AnalyticsHelper(ReportSender(appLog), db, 0), android.os.Handler(Looper.getMainLooper()))
        engine.pendingEvent = CustomEvent("play", "{}")
        // The run saves a launch row with the engine's session id and records that row id in the
        // session store.
        ActionTask(engine, 2).run()
        db.readableDatabase.rawQuery("SELECT _id, session_id FROM launch", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(engine.state.sessionId, it.getString(1))
            assertTrue(appLog.sessionStore.launches.containsKey(it.getLong(0)))
        }
        // After the main looper runs, the pending event has been written to eventv3 and cleared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, engine.pendingEvent)
        db.readableDatabase.rawQuery("SELECT event FROM eventv3", null).use { assertTrue(it.moveToFirst()); assertEquals("play", it.getString(0)) }
    }
}
