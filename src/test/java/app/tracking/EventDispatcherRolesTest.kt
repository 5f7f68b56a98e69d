/*
 * Covers EventDispatcher in its other roles, each chosen by the constructor arguments. These
 * include crash-data collection to files, merging of common crash parameters, vendor OAID
 * fetching, page aggregation per session, and response-delay metrics. The rest are URL helpers,
 * image request options, call adaptation, client-info strings and a chain of timestamp tasks.
 * Several roles work through static holders such as OaidHolder, TimeRecords and the crash listener
 * hub, so tests set those holders before they assert.
 */
package app.tracking

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.apm.insight.CrashType
import com.apm.insight.ICommonParams
import com.apm.insight.CrashDataCallback
import crashbody.CrashBody
import crashlistener.CrashListenerHub
import image.ImageRequest
import imageutil.WebScreenUpdater
import oaid.OaidHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.AppLogUploadConfig
import report.EventEngine
import report.PageEntry
import tasks.RecordTask
import stats.TimeRecords
import ui.nav.PixelDimension
import ui.nav.SizeConstraints
import java.io.File
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class EventDispatcherRolesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun crashBodyStepsWriteFilesAndTellTheListener() {
        val dir = File(context.cacheDir, "native")
        dir.mkdirs()
        // The new object is not kept, yet the next line finds it in CrashDataCallback.byAid under
        // its aid, so construction registers it there.
        CrashDataCallback("aid-1", JSONObject().put("k", "v"))
        crashbody.CrashCallbacks.queue.add(CrashDataCallback.byAid["aid-1"])
        val crashes = mutableListOf<String>()
        CrashListenerHub.getInstance().listener = CrashListenerHub.CrashListener { crashes.add(it) }
        val callbacks = EventDispatcher(dir, "main", File(dir, "crash"))
        // Type 1 fills java_data, sets the crash_after_crash filter to false, and writes
        // all_data.json with an entry carrying aid-1.
        val body = callbacks.collectCrashData(1, CrashBody())
        assertTrue(body.json.getString("java_data").isNotEmpty())
        assertEquals("false", body.json.getJSONObject("filters").getString("crash_after_crash"))
        assertEquals("aid-1", JSONArray(File(dir, "all_data.json").readText()).getJSONObject(0).getString("aid"))
        // Persisting with index 0 writes crash.0 in the same directory and passes the aid to the
        // hub's listener.
        callbacks.persistData(0, body)
        assertTrue(File(dir, "crash.0").exists())
        assertEquals(listOf("aid-1"), crashes)
        assertSame(body, callbacks.collectCrashData(9, body))
    }

    @Test
    fun commonParamsMergeParentAndFillVersions() {
        fun params(map: Map<String, Any?>) = object : ICommonParams {
            override fun getCommonParams(): MutableMap<String, Any> = HashMap(map.filterValues { it != null }.mapValues { it.value!! })
            override fun getDeviceId() = "dev-1"
        }
        val parent = EventDispatcher(context, params(mapOf("channel" to "p", "aid" to 7)))
        val child = EventDispatcher(context, params(mapOf("channel" to "c")), parent)
        // The child's own values win (channel c) and the parent fills what the child lacks (aid
        // 7); version_code is added and copied into update_version_code.
        val merged = child.buildCommonParams()
        assertEquals("c", merged["channel"])
        assertEquals(7, merged["aid"])
        assertTrue(merged.containsKey("version_code"))
        assertEquals(merged["version_code"], merged["update_version_code"])
        assertEquals(7, child.commonParamsWithAid["aid"])
        // Without an aid in the params, a fixed default aid is used instead.
        assertEquals(4444, EventDispatcher(context, params(mapOf())).commonParamsWithAid["aid"])
        assertEquals("7", parent.getAppId())
        assertEquals("dev-1", child.getDeviceIdSafe())
        // With no ICommonParams, the device id falls back to an empty string rather than null.
        assertEquals("", EventDispatcher(context, null).getDeviceIdSafe())
    }

    @Test
    fun xiaomiOaidWithoutProviderStoresEmpty() {
        OaidHolder.oaid = null
        // With no vendor provider present, the fetch still stores an empty string rather than
        // leaving null.
        EventDispatcher(context).fetchOaid(object : idcallback.IdCallback {})
        assertEquals("", OaidHolder.oaid)
    }

    @Test
    fun pagesAggregatePerFinishedSession() {
        val engine = EventEngine(AppLogUploadConfig(context, "1"))
        // startSession returns the id of the live session, whose pages must stay out of the
        // summary.
        val current = engine.startSession()
        fun page(session: String, key: String, duration: Long, time: Long, back: Boolean = false) = PageEntry().apply {
            sessionId = session; pageKey = key; this.duration = duration; createTime = time; isBackground = back
            pageTitle = key; userUniqueId = "u"
        }
        val pages = arrayListOf(
            page("old", "home", 4500, 100), page("old", "home", -1, 4600),
            page("old", "detail", 300, 5000), page("old", "bg", 9000, 9000, true), page(current, "home", -1, 1)
        )
        val kept = ArrayList<PageEntry>()
        // Only the finished session old yields a summary; the current session's page is neither
        // summarized nor kept.
        val summary = EventDispatcher(engine, "agg.db").aggregatePages(pages, kept).single()
        assertEquals("old", summary.sessionId)
        assertEquals(5500L, summary.duration)
        // lastPage and stopTime come from the detail page at 5000, not from the later bg page,
        // which is marked background.
        assertEquals("detail", summary.lastPage)
        assertEquals(5000L, summary.stopTime)
        assertEquals(listOf("home", "detail", "bg"), kept.map { it.pageKey })
    }

    @Test
    fun responseTimesBecomeDelayMetrics() {
        val engine = EventEngine(AppLogUploadConfig(context, "1"))
        val store = EventDispatcher(engine, "m.db")
        val now = System.currentTimeMillis()
        // The second event_v3 entry lacks local_time_ms and produces no metric, so two delays come
        // out: about 1000 ms for the launch and about 5000 ms for the event.
        store.handleData(JSONObject().put("launch", JSONArray().put(JSONObject().put("local_time_ms", now - 1000)))
            .put("event_v3", JSONArray().put(JSONObject()).put(JSONObject().put("local_time_ms", now - 5000))))
        val delays = engine.monitor.events.map { it.value }
        assertEquals(2, delays.size)
        assertTrue(delays[0] in 1000..2000 && delays[1] in 5000..6000)
    }

    @Test
    fun urlHelpersKeepOnlyListedParams() {
        // y is listed but empty and z is not listed, so only x survives.
        assertEquals("http://h/p?x=1", EventDispatcher.filterQueryParameters("http://h/p?x=1&y=&z=3", arrayOf("x", "y")))
        val sb = StringBuilder("h")
        EventDispatcher.appendQueryParam(sb, "a", "b c")
        EventDispatcher.appendQueryParam(sb, "d", "")
        EventDispatcher.appendQueryParam(sb, "e", "f")
        // The first parameter opens with ?, later ones join with &, an empty value is skipped, and
        // a space is encoded as %20.
        assertEquals("h?a=b%20c&e=f", sb.toString())
        assertEquals("ss_app_log", EventDispatcher.wrapWithMagicTag(JSONObject()).getString("magic_tag"))
    }

    @Test
    fun imageOptionsFallBackWhenOfflineOrHardwareRefused() {
        val callbacks = WebScreenUpdater()
        val service = EventDispatcher(null, callbacks)
        val request = ImageRequest(context).apply { bitmapConfig = android.graphics.Bitmap.Config.HARDWARE }
        val size = SizeConstraints(PixelDimension(10), PixelDimension(10))
        val online = service.buildRequestOptions(request, size)
        assertEquals(android.graphics.Bitmap.Config.HARDWARE, online.config)
        callbacks.isOnline = false
        request.allowHardware = false
        // With the device offline and hardware bitmaps disallowed, the config drops to ARGB_8888
        // and network caching is disabled.
        val offline = service.buildRequestOptions(request, size)
        assertEquals(android.graphics.Bitmap.Config.ARGB_8888, offline.config)
        assertEquals(image.CacheOption.DISABLED, offline.networkCachePolicy)
        val error = EventDispatcher.createErrorResult(request, coil.request.NullRequestDataException())
        assertSame(request, error.request)
    }

    @Test
    fun callAdapterWrapsOnlyWithAnExecutor() {
        // A RemoteCall from a dynamic proxy whose every method returns null; adapt is checked here
        // only for wrapping, never for calling.
        val call = object : http.RemoteCall by (java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(http.RemoteCall::class.java)) { _, _, _ -> null } as http.RemoteCall) {}
        // With no executor the call is returned as is; with one, it is wrapped in ExecutorCall.
        assertSame(call, EventDispatcher(0, null, null, null).adapt(call))
        val adapter = EventDispatcher(0, null, null, Executor { it.run() })
        assertTrue(adapter.adapt(call) is http.ExecutorCall)
    }

    @Test
    fun clientInfoKeepsVirtualIdsFromTheToken() {
        sdkcontext.SdkContext.getInstance().init(context, "abcdefghijklmnopqrstu")
        val builder = EventDispatcher(0, null, null, "host-id")
        val info = builder.buildClientInfo(null, deviceid.DeviceIdInfo.of(context))
        assertTrue(info, info.startsWith("Msp/15.8.17 (Android "))
        // The host id is followed by characters 4 to 18 of the token given to SdkContext, 15
        // characters in all.
        assertTrue(info, info.contains(";host-id;defghijklmnopqr;"))
        assertEquals(info, builder.buildClientInfo(null, deviceid.DeviceIdInfo.of(context)))
    }

    @Test
    fun recordTaskRecordsEachSlotOfTheChain() {
        val payload = JSONObject().put("a", 1)
        // Slot 3 is cleared first so that a leftover value cannot pass the last check.
        TimeRecords.times[3] = 0
        // After the two-task chain runs, slot 1 holds the payload string's hashCode and slot 2
        // holds a time; slot 3, used by no task in the chain, stays 0.
        RecordTask(1, payload, RecordTask(2, payload, null)).recordTimestamp()
        assertEquals(payload.toString().hashCode(), TimeRecords.hashes[1])
        assertTrue(TimeRecords.times[2] > 0)
        assertFalse(TimeRecords.times[3] > 0)
    }
}
