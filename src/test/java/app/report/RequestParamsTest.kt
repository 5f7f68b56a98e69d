/*
 * Checks how request parameters for log uploads are built from an AppLogConfig header. Common
 * device fields are appended to URLs, and with encryption on the whole query is sealed into
 * tt_info. It also covers body compression and encryption, content-type headers and encryption
 * keys. Further tests cover the JSON summary of an HTTP response, the advertising-id parameter,
 * and fan-out of session and event callbacks to every listener.
 */
package app.report

import android.app.Application
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.api.EventListener
import app.api.EventType
import app.api.SessionListener
import app.crypto.Encryptor
import app.device.InstallStatus
import app.tracking.Tracker
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestParamsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * These header fields are the source of the URL parameters asserted below, some under other
     * names: install_id becomes iid and mc becomes mac_address.
     */
    private fun config() = AppLogConfig(app, "1128").apply {
        header.put("aid", "1128").put("install_id", "77").put("version_code", 5)
            .put("channel", "store").put("tweaked_channel", "").put("openudid", "ou1")
            .put("udid", "000000").put("mc", "aa:bb")
    }

    @Test
    fun urlGetsTheCommonDeviceParameters() {
        InstallStatus.installStarted = true
        val url = Uri.parse(RequestParams(config()).buildUrl("https://h.test/reg?aid=9"))
        // An aid already present in the URL is kept, so 9 wins over the header's 1128.
        assertEquals("9", url.getQueryParameter("aid"))
        assertEquals("77", url.getQueryParameter("iid"))
        assertEquals("5", url.getQueryParameter("version_code"))
        assertEquals("store", url.getQueryParameter("channel"))
        assertEquals("android", url.getQueryParameter("device_platform"))
        assertEquals("a", url.getQueryParameter("ssmix"))
        assertEquals("ou1", url.getQueryParameter("openudid"))
        assertEquals("aa:bb", url.getQueryParameter("mac_address"))
        assertNull(url.getQueryParameter("uuid"))

        // The four-argument form with EventType.L1 leaves out openudid and ssmix, yet still adds
        // aid from the header because this URL has none.
        val later = Uri.parse(RequestParams(config()).buildUrl(null, "https://h.test/e", false, EventType.L1))
        assertNull(later.getQueryParameter("openudid"))
        assertNull(later.getQueryParameter("ssmix"))
        assertEquals("1128", later.getQueryParameter("aid"))
    }

    @Test
    fun signedUrlCarriesTheQueryInTtInfo() {
        val key = ByteArray(16) { it.toByte() }
        val iv = ByteArray(16) { (it + 1).toByte() }
        val cfg = config().apply { encrypt = true; encryptorConfig.encryptor = TtEncryptor("b", key, iv) }
        // With encryption on, iid leaves the visible query while aid and device_id stay, and the
        // full original query goes into tt_info.
        val signed = Uri.parse(RequestParams(cfg).signUrl("https://h.test/e?aid=3&device_id=d&iid=7"))
        assertEquals(setOf("aid", "device_id", "tt_info"), signed.queryParameterNames)
        // The seal is undone step by step: URL-safe Base64, then AES-CBC with the encryptor's key
        // and IV, then gunzip gives back the query string exactly.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val zipped = cipher.doFinal(Base64.decode(signed.getQueryParameter("tt_info"), Base64.URL_SAFE))
        assertEquals("aid=3&device_id=d&iid=7", String(GZIPInputStream(ByteArrayInputStream(zipped)).readBytes()))

        val headers = HashMap<String, String>()
        RequestParams.addHeaders(headers, cfg)
        // The tt-data value is the first argument that was given to TtEncryptor.
        assertEquals("application/octet-stream;tt-data=b", headers["Content-Type"])
        val keys = JSONObject()
        // putEncryptionKeys writes the key and IV into the JSON as strings of 32 and 16
        // characters; the upload tests have the server encrypt its reply with this same pair.
        RequestParams.putEncryptionKeys(cfg, keys)
        assertEquals(32, keys.getString("key").length)
        assertEquals(16, keys.getString("iv").length)
    }

    @Test
    fun anyConfiguredEncryptorSealsTheBody() {
        // The test encryptor only reverses bytes, so reversing the output undoes it. What remains
        // must be a gzip stream, which shows the body is compressed before it is encrypted.
        val cfg = config().apply { encrypt = true; encryptorConfig.encryptor = Encryptor { data, len -> data.copyOf(len).reversedArray() } }
        val sealed = RequestParams(cfg).compressAndEncrypt("{\"a\":1}").reversedArray()
        assertEquals("{\"a\":1}", String(GZIPInputStream(ByteArrayInputStream(sealed)).readBytes()))
    }

    @Test
    fun plainConfigSendsPlainBytes() {
        val cfg = config()
        // Without encrypt, the body is the UTF-8 JSON bytes untouched, not even gzipped, and
        // signUrl returns the URL as given.
        assertArrayEquals("{\"a\":1}".toByteArray(), RequestParams(cfg).compressAndEncrypt("{\"a\":1}"))
        assertEquals("https://h.test/e?x=1", RequestParams(cfg).signUrl("https://h.test/e?x=1"))
        val headers = HashMap<String, String>()
        RequestParams.addHeaders(headers, cfg)
        assertEquals("application/json; charset=utf-8", headers["Content-Type"])
    }

    @Test
    fun responseEventKeepsAllowedHeaders() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.responseHeaders.add("X-Tt-Logid", "L1")
            ex.responseHeaders.add("Set-Cookie", "s=1")
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        try {
            val conn = URL("http://127.0.0.1:${server.address.port}/").openConnection() as HttpURLConnection
            // Reading responseCode makes the connection perform the request, so its headers exist
            // before toJson reads them.
            assertEquals(200, conn.responseCode)
            val tracker = Tracker().apply { host = config() }
            val json = HttpResponse(tracker, "n1", 200, null, "ok", 12L, conn).toJson()
            assertEquals("1128", json.getString("appId"))
            assertEquals("n1", json.getString("nid"))
            // The key is looked up in the form the connection reports, first letter upper and the
            // rest lower, not in the casing the server wrote.
            assertEquals("L1", json.getJSONObject("header").getString("X-tt-logid"))
            assertFalse(json.getJSONObject("header").has("Set-cookie"))
            conn.disconnect()
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun gaidParamUsesTheKnownId() {
        val cfg = config().apply { gaidEnabled = true; googleAid = "g-1" }
        val json = JSONObject()
        // Index 0 with gaidEnabled copies googleAid into google_aid.
        assertTrue(AdIdParam(app, DeviceParams(cfg, null), 0).fillJson(json))
        assertEquals("g-1", json.getString("google_aid"))
        val off = JSONObject()
        // Index 1 on a default config still reports success but writes no oaid.
        assertTrue(AdIdParam(app, DeviceParams(config(), null), 1).fillJson(off))
        assertFalse(off.has("oaid"))
    }

    @Test
    fun dispatcherFansOutToEveryListener() {
        val seen = ArrayList<String>()
        class Rec(val n: String) : EventListener, SessionListener {
            override fun onEventV3(event: String, params: JSONObject?) { seen.add("$n:$event") }
            override fun onSessionStart(data: JSONObject?) { seen.add("$n:start") }
            override fun onSessionPause(data: JSONObject?) { seen.add("$n:pause") }
            override fun onSessionEnd(data: JSONObject?) { seen.add("$n:end") }
        }
        val dispatcher = EventDispatcher()
        dispatcher.listeners.add(Rec("a"))
        dispatcher.listeners.add(Rec("b"))
        dispatcher.onSessionStart(null)
        dispatcher.onEventV3("play", JSONObject())
        dispatcher.onSessionPause(null)
        dispatcher.onSessionEnd(null)
        // Each callback reaches a, then b, before the next callback is sent.
        assertEquals(listOf("a:start", "b:start", "a:play", "b:play", "a:pause", "b:pause", "a:end", "b:end"), seen)
    }
}
