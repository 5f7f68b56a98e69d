/*
 * Exercises TelemetryManager, which the tests build over many different targets, most with an int
 * that selects a role, and then call the method that role answers. The roles cover HTTP requests,
 * debug dumps, a database-error metric, the native-crash state file, vendor OAID lookups, a Gson
 * serialization context, ad video callbacks, flushes of several holders, and map JSON. A local
 * HttpServer started before each test and stopped after it supplies the HTTP replies. For the same
 * span an observer on DeviceUtils.observers collects request event names.
 */
package app.telemetry

import ads.Delegate
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.device.DeviceUtils
import app.tracking.EventDispatcher
import com.alipay.sdk.m.x.WebPageEntry
import com.apm.insight.nativecrash.NativeImpl
import com.bytedance.applog.network.RangersHttpException
import com.coolpad.deviceidsupport.DeviceIdService
import com.github.gzuliyujiang.oaid.OAIDException
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import report.ConfigHolder
import report.DeviceInfoHolder
import vendor.CoolpadProvider
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Stack
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
class TelemetryManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: HttpServer
    private val events = mutableListOf<String>()
    /**
     * Records only event names; it is added before each test and removed after it, so observers do
     * not pile up in the static list.
     */
    private val observer = DeviceUtils.EventObserver { name, _ -> events.add(name) }

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Replies with the posted JSON under got and also sets a cookie, so a test can see both
        // the body that was sent and how reply headers are merged in.
        server.createContext("/log") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            ex.responseHeaders.add("Set-Cookie", "sid=1")
            val answer = JSONObject().put("got", JSONObject(body)).toString().toByteArray()
            ex.sendResponseHeaders(200, answer.size.toLong()); ex.responseBody.use { it.write(answer) }
        }
        server.createContext("/bin") { ex ->
            val zipped = ByteArrayOutputStream().also { GZIPOutputStream(it).use { z -> z.write(byteArrayOf(1, 2, 3)) } }.toByteArray()
            ex.responseHeaders.add("Content-Encoding", "gzip")
            ex.sendResponseHeaders(200, zipped.size.toLong()); ex.responseBody.use { it.write(zipped) }
        }
        // A length of -1 sends the 503 with no body at all.
        server.createContext("/down") { ex -> ex.sendResponseHeaders(503, -1); ex.close() }
        server.start()
        DeviceUtils.observers.add(observer)
    }

    @After
    fun stop() {
        server.stop(0)
        DeviceUtils.observers.remove(observer)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun sendRequestPostsJsonAndReadsTextBinaryAndErrors() {
        val client = TelemetryManager(EventDispatcher(report.AppLogUploadConfig(context, "7")), 0)
        // With the first argument 1 and a JSON body, the reply comes back as text bytes, and the
        // Set-Cookie value from the reply headers sits in it next to the echoed body.
        val text = JSONObject(String(client.sendRequest(1, url("/log"), JSONObject().put("a", 1), HashMap<String, String>(), 0, false)))
        assertEquals(1, text.getJSONObject("got").getInt("a"))
        assertEquals("sid=1", text.getString("Set-Cookie"))
        // Each request fires one begin event and one end event, in that order.
        assertEquals(listOf("do_request_begin", "do_request_end"), events)
        // With argument 0 and a fifth argument of 1, sendRequest returns the decompressed raw
        // bytes.
        assertEquals(listOf<Byte>(1, 2, 3), client.sendRequest(0, url("/bin"), null, HashMap<String, String>(), 1, false).toList())
        assertNull(client.sendRequest(2, url("/log"), null, HashMap<String, String>(), 0, false))
        try {
            // A 503 reply throws RangersHttpException instead of returning.
            client.sendRequest(1, url("/down"), JSONObject(), HashMap<String, String>(), 0, false)
            fail()
        } catch (e: RangersHttpException) {
            assertEquals(503, e.a)
        }
    }

    @Test
    fun debugDumpsAndDbExceptionMetric() {
        val app = app.report.AppLogConfig(context, "7")
        app.header.put("device_id", "d1").put("ssid", "s1")
        // Role 14 over DeviceInfoHolder reads the config header, renaming device_id to did.
        val device = TelemetryManager(DeviceInfoHolder(app), 14).buildEventJson()
        assertEquals("d1", device.getString("did"))
        assertEquals("s1", device.getString("ssid"))
        val prefs = context.getSharedPreferences("applog_test", 0)
        // The stored interval and batch size reappear in the config block with unit suffixes:
        // 30000 becomes 30000ms, and 0 becomes 0 followed by a count suffix.
        prefs.edit().putLong("session_interval", 30000L).putInt("batch_event_size", 0).commit()
        val config = TelemetryManager(ConfigHolder(app, prefs), 15).buildEventJson()
        assertEquals("7", config.getString("appId"))
        assertEquals("30000ms", config.getJSONObject("config").getString("后台会话时长"))
        assertEquals("0条", config.getJSONObject("config").getString("事件累计上报数量"))
        // An exception on its own builds a db_exception metric whose err_underlying_code is the
        // message; an exception with no message yields no keys.
        val metric = TelemetryManager(IllegalStateException("disk full")).toJson()
        assertEquals("db_exception", metric.getString("metrics_name"))
        assertEquals("disk full", metric.getString("err_underlying_code"))
        assertEquals(3, metric.getJSONArray("keys").length())
        assertTrue(TelemetryManager(IllegalStateException()).getKeys().isEmpty())
    }

    @Test
    fun nativeCrashGuardCountsCrashesAndDescribesTheSession() {
        // Clearing the singleton makes getInstance build a fresh guard for this context.
        TelemetryManager.instance = null
        val guard = TelemetryManager.getInstance(context)
        val state = (guard.target as MetricsAggregator).getStateFile()
        // A stored 2 leaves NativeImpl.c false after the check, while a stored 1 sets it;
        // updateNativeState then moves the file from 1 to 2.
        state.writeText("2")
        TelemetryManager.checkNativeState()
        assertFalse(NativeImpl.c)
        state.writeText("1")
        TelemetryManager.checkNativeState()
        assertTrue(NativeImpl.c)
        TelemetryManager.updateNativeState()
        assertEquals("2", state.readText())
        guard.flush()
        assertTrue((guard.target as MetricsAggregator).initialized)
        // The duration is the given time minus the session start, here 500 ms.
        val session = TelemetryManager.buildSessionInfo(TelemetryManager.session.startTime + 500)!!
        assertEquals(500, session.getLong("duration"))
        assertEquals(0, TelemetryManager.buildEventsArray()!!.length())
    }

    class MeizuProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers m-oaid only when the selection arguments are exactly [oaid]; any other query
         * gets a row with an empty value.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(if (args?.toList() == listOf("oaid")) "m-oaid" else "")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun vendorOaidLookups() {
        val manager = TelemetryManager(Any(), 1)
        // Before the provider is registered, the lookup returns null.
        assertNull(manager.queryOaid(context))
        // Once a provider is registered under the authority that queryOaid asks, both queryOaid
        // and readOaid return its value.
        Robolectric.buildContentProvider(MeizuProvider::class.java).create("com.meizu.flyme.openidsdk")
        assertEquals("m-oaid", manager.queryOaid(context).oaid)
        assertEquals("m-oaid", manager.readOaid(context).oaid)
        val binder = Robolectric.buildService(DeviceIdService::class.java).create().get().onBind(null)
        val coolpad = TelemetryManager(CoolpadProvider(context), 1)
        val id = coolpad.fetchId(coolpad.asInterface(binder)) as String
        assertEquals(id, coolpad.fetchId(coolpad.asInterface(binder)))
        assertNull(coolpad.asInterface(null))
        // Role 22 returns whatever the primary caller yields for the binder.
        assertEquals("p:" + binder.hashCode(), TelemetryManager(remote.PrimaryRemoteCaller { "p:" + it.hashCode() }, 22).callRemote(binder))
        try {
            // Role 23 wraps a failure of the secondary caller in OAIDException, keeping the
            // original exception as its cause.
            TelemetryManager(remote.SecondaryRemoteCaller { throw IllegalStateException("no service") }, 23).callRemote(binder)
            fail()
        } catch (e: OAIDException) {
            assertEquals("no service", e.cause!!.message)
        }
    }

    @Test
    fun gsonContextVideoReportsFlushesAndMapJson() {
        val adapter = TreeTypeAdapter<Any>(null, null, Gson(), TypeToken.get(Any::class.java), null)
        // Over a TreeTypeAdapter the manager acts as a Gson serialization context; the list round
        // trip needs the full generic type from TypeToken.
        val gsonContext = TelemetryManager(adapter)
        assertEquals(JsonPrimitive(3), gsonContext.serialize(3))
        assertEquals(listOf("a"), gsonContext.deserialize(gsonContext.serialize(listOf("a")), object : TypeToken<List<String>>() {}.type))
        val played = mutableListOf<String>()
        val delegate = Delegate().apply {
            listener = object : Delegate.Listener {
                override fun reportAdVideoPlayStart() { played.add("start") }
                override fun reportAdVideoPlayEnd() { played.add("end") }
            }
        }
        // Role 3 forwards start and finish to the delegate's listener in call order.
        TelemetryManager(delegate, 3).apply { reportVideoStart(); reportVideoFinish() }
        assertEquals(listOf("start", "end"), played)
        val page = WebPageEntry()
        val pages = Stack<WebPageEntry>().apply { push(page); push(WebPageEntry()) }
        // Role 7 empties the stack, and the page pushed first, at the bottom, is closed as well.
        TelemetryManager(pages, 7).flush()
        assertTrue(page.closed && pages.isEmpty())
        val state = cache.StateHolder { 42 }
        // Role 2 runs the holder's supplier, storing 42 and marking the holder ready.
        TelemetryManager(state, 2).flush()
        assertTrue(state.ready && state.value == 42)
        val pay = com.alipay.sdk.app.PayTask(null).apply { loading = true }
        // Role 5 clears the pay task's loading flag.
        TelemetryManager(pay, 5).flush()
        assertFalse(pay.loading)
        // Role 6 with no target holds an empty LinkedHashMap, filled here in insertion order.
        val map = TelemetryManager(6)
        @Suppress("UNCHECKED_CAST")
        (map.target as LinkedHashMap<String, Any>).apply { put("a", 1); put("b", "x") }
        // Entries become an array of [key, value] pairs in insertion order; parsing that string
        // back gives every value as a string, so 1 returns as "1".
        assertEquals("""[["a",1],["b","x"]]""", map.toJsonString())
        assertEquals(mapOf("a" to "1", "b" to "x"), TelemetryManager(map.toJsonString()).target)
    }
}
