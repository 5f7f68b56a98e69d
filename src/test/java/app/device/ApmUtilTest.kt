/*
 * Exercises the device helper's static functions under Robolectric: nested JSON lookups with
 * defaults, array trimming, comparing and formatting process error states, URI parameter
 * extraction, optional gzip packing and the stat upload path. The upload test runs a loopback HTTP
 * server and flips the status it returns, so it can check that a stored record survives a failed
 * upload and is removed after a successful one. Two settings are global and are set before they
 * are used: AppLog.encryptAndCompress and StatSender.url.
 */
package app.device

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.apm.applog.AppLog
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stat.StatSender
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class ApmUtilTest {
    @Test
    fun jsonConfigReaders() {
        val config = JSONObject("""{"a":{"b":{"n":7,"s":"v"}},"logcat":[]}""")
        assertEquals(7, ApmUtil.getIntFromJson(config, 1, "a", "b", "n"))
        // A missing middle key ("x") makes the lookup return the supplied default 1 instead of
        // throwing.
        assertEquals(1, ApmUtil.getIntFromJson(config, 1, "a", "x", "n"))
        assertEquals("v", ApmUtil.getStringFromJson(config, "a", "b", "s"))
        assertNull(ApmUtil.getStringFromJson(null, "a"))
        // Expected to pass when the values match the class array ("n" is an Integer, "s" a
        // String); the outer object holds an object and an array, so a single String class fails.
        assertTrue(ApmUtil.checkJsonTypes(config.getJSONObject("a").getJSONObject("b"), arrayOf(Integer::class.java, String::class.java), null))
        assertFalse(ApmUtil.checkJsonTypes(config, arrayOf(String::class.java), null))
        val big = JSONArray().apply { for (i in 0 until 1000) put(i) }
        // A 1000-element array comes back with 384 items: indices 0 to 255 keep their values and
        // index 256 holds 872, so the tail is the last 128 originals (872 to 999).
        val trimmed = ApmUtil.trimJsonArray(big)
        assertEquals(384, trimmed.length())
        assertEquals(255, trimmed.getInt(255))
        assertEquals(872, trimmed.getInt(256))
        // An empty "logcat" array counts as an empty logcat.
        assertTrue(ApmUtil.isEmptyLogcat(config))
    }

    @Test
    fun processDiagnostics() {
        assertTrue(ApmUtil.getClockTickMs() > 0)
        // The returned stack object is expected to report exactly one thread.
        assertEquals(1, ApmUtil.getMainThreadStack()!!.getInt("thread_number"))
        val a = ActivityManager.ProcessErrorStateInfo().apply { pid = 3; processName = "p"; shortMsg = "ANR" }
        val b = ActivityManager.ProcessErrorStateInfo().apply { pid = 3; processName = "p"; shortMsg = "ANR" }
        assertTrue(ApmUtil.isSameProcessErrorState(a, b))
        // Changing only the pid makes the two states differ, so the pid takes part in the
        // comparison.
        b.pid = 4
        assertFalse(ApmUtil.isSameProcessErrorState(a, b))
        // The formatted text puts the process name and the pid on consecutive lines.
        assertTrue(ApmUtil.formatProcessErrorState(a).contains("processName: p\npid: 3\n"))
    }

    @Test
    fun uriParameters() {
        // The path segment after "share" is returned as tr_token, alongside the query parameters.
        val params = ApmUtil.parseUriParams(Uri.parse("https://host/share/tok9?a=1&b=2"))!!
        assertEquals("tok9", params.getString("tr_token"))
        assertEquals("2", params.getString("b"))
        assertFalse(ApmUtil.parseUriParams(Uri.parse("app://host/tok9?a=1"))!!.has("tr_token"))
    }

    @Test
    fun payloadIsGzippedOnlyWhenEnabled() {
        // The flag is set on both branches because it is global. When it is off, the bytes are the
        // plain UTF-8 JSON; when it is on, they form a gzip stream that decompresses back to the
        // same JSON.
        AppLog.encryptAndCompress = false
        assertEquals("{\"a\":1}", String(ApmUtil.encodeAndCompress("{\"a\":1}")))
        AppLog.encryptAndCompress = true
        val packed = ApmUtil.encodeAndCompress("{\"a\":1}")
        assertEquals("{\"a\":1}", GZIPInputStream(packed.inputStream()).readBytes().decodeToString())
    }

    @Test
    fun statRecordIsSentThenRemoved() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val bodies = mutableListOf<String>()
        var status = 200
        // Port 0 lets the OS pick a free port. The handler records every body and replies with
        // whatever status is current, so changing status changes the server's answer in the middle
        // of the test.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/stat") { ex ->
            bodies += ex.requestBody.readBytes().decodeToString()
            ex.sendResponseHeaders(status, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        try {
            StatSender.url = "http://127.0.0.1:${server.address.port}/stat"
            DeviceUtils.appendRecord(ctx, "r1", "payload")
            // A 500 reply must make the upload report failure and leave the stored record in
            // place.
            status = 500
            assertFalse(ApmUtil.subscribeAndStat(ctx, "r1"))
            assertEquals("payload", DeviceUtils.getRecord(ctx, "r1"))
            status = 200
            // After a 200 reply the record is deleted, and the posted JSON carries the record
            // under "data" with "mode" 3.
            assertTrue(ApmUtil.subscribeAndStat(ctx, "r1"))
            assertNull(DeviceUtils.getRecord(ctx, "r1"))
            assertEquals("payload", JSONObject(bodies.last()).getString("data"))
            assertEquals(3, JSONObject(bodies.last()).getInt("mode"))
            DeviceUtils.appendRecord(ctx, "old", "p0")
            // saveAndSend finishes in the background, so the loop polls for up to 5 seconds until
            // the older record is gone. The last two bodies show that the new payload is sent
            // before the stored one.
            ApmUtil.saveAndSend(ctx, "new", "p1")
            val until = System.currentTimeMillis() + 5000
            while (DeviceUtils.getRecord(ctx, "old") != null && System.currentTimeMillis() < until) Thread.sleep(10)
            assertEquals(listOf("p1", "p0"), bodies.takeLast(2).map { JSONObject(it).getString("data") })
        } finally {
            server.stop(0)
        }
    }
}
