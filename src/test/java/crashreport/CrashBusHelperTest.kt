/*
 * Exercises CrashBusHelper in the several roles its constructors give it. Built through
 * getInstance, it is a shared registry of crash handlers that needs InsightGlobals.context first.
 * Built from a context, an intent and a fetcher, it is a service binder. From an int it builds
 * batch reports, keeps attach data per crash type and formats a message; from a URL it is a
 * multipart uploader; from log arguments it writes zipped logs. CrashBusHelper.instance and
 * InsightGlobals.context are static, so they are cleared after every test, and each getInstance
 * test starts with no singleton and no context. Upload tests talk to a local HttpServer on a free
 * port.
 */
package crashreport

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.apm.insight.AttachUserData
import com.apm.insight.CrashType
import com.apm.insight.InsightGlobals
import com.sun.net.httpserver.HttpServer
import crashdata.CrashData
import crashdata.LogContext
import logzip.ConfigHolder
import logzip.ZipParams
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.LinkedList
import java.util.zip.ZipFile
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CrashBusHelperTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Runs after every test, so a singleton or context left by one test cannot let a later
     * getInstance call succeed without its own setup.
     */
    @After fun reset() {
        CrashBusHelper.instance = null
        InsightGlobals.context = null
    }

    @Test
    fun sharedInstanceNeedsTheContextThenCachesOneHandlerPerType() {
        // getInstance with no context must throw IllegalArgumentException with this exact message;
        // if it returns normally, the AssertionError below fails the test instead.
        try {
            CrashBusHelper.getInstance()
            throw AssertionError("no exception before init")
        } catch (e: IllegalArgumentException) {
            assertEquals("NpthBus not init", e.message)
        }
        // Once the application context is set, the same call returns the shared helper.
        InsightGlobals.context = ApplicationProvider.getApplicationContext()
        val bus = CrashBusHelper.getInstance()
        // The timestamp given to create, 1234, must come back as header.crash_time, and the
        // exception message must appear inside data.
        val report = CrashData.create(1234L, InsightGlobals.context, RuntimeException("boom"))
        val result = bus.applyHandler(CrashType.LAUNCH, report).json
        assertEquals("LAUNCH", result.getString("crash_type"))
        assertEquals(InsightGlobals.settings.launchCrashUploadUrl, result.getString("upload_url"))
        assertEquals(1234L, result.getJSONObject("header").getLong("crash_time"))
        assertTrue(result.getString("data").contains("boom"))
        // Two lookups for JAVA give the identical object, so handlers are created once and then
        // cached per type.
        assertSame(bus.getCrashHandler(CrashType.JAVA), bus.getCrashHandler(CrashType.JAVA))
        // ALL has no handler of its own, so applyHandler returns the report it was given
        // unchanged; a null type does the same.
        val plain = CrashData()
        assertSame(plain, bus.applyHandler(CrashType.ALL, plain))
        assertNull(bus.getCrashHandler(CrashType.ALL))
        assertSame(plain, bus.applyHandler(null, plain))
    }

    @Test
    fun aServiceThatCannotBeBoundEndsTheFetch() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric is told that binding to this action fails, so bindService cannot connect.
        shadowOf(app).declareActionUnbindable("x.missing")
        val intent = Intent("x.missing").setPackage(app.packageName)
        // Both fetcher kinds are checked, because each goes through its own bind path.
        val binds = listOf(CrashBusHelper(app, intent, BinderCall { "id" }),
            CrashBusHelper(app, intent, report.ResultFetcher { "id" }))
        for (bind in binds) {
            var result: Any? = "waiting"
            // The fetch runs on a daemon thread so a hang cannot keep the JVM alive. The 3-second
            // join bounds the wait, and the non-null starting value proves that null really came
            // from bindAndFetch.
            val worker = thread(isDaemon = true) { result = bind.bindAndFetch() }
            worker.join(3000)
            assertFalse(worker.isAlive)
            assertNull(result)
        }
    }

    @Test
    fun batchReportKeepsEachBodyAndTheWholeArray() {
        val bus = CrashBusHelper(0)
        // An empty list of reports gives no report at all, not an empty one.
        assertNull(bus.buildReport(JSONArray(), LinkedList()))
        val a = CrashData().apply { put("n", 1) }
        val b = CrashData().apply { put("n", 2) }
        val all = JSONArray().put("x")
        // Bodies keep their order (index 1 holds n = 2), all_data is the very JSONArray passed in,
        // and the header carries device information.
        val json = bus.buildReport(all, LinkedList(listOf(a, b))).json
        assertEquals(2, json.getJSONArray("data").getJSONObject(1).getInt("n"))
        assertSame(all, json.get("all_data"))
        assertTrue(json.getJSONObject("header").has("device_model"))
    }

    @Test
    fun attachDataForAllGoesToSixTypes() {
        val bus = CrashBusHelper(0)
        val data = object : AttachUserData {}
        // ALL fans out to the six types in the set below; adding for JAVA again gives that list a
        // second entry, so the same object may appear twice.
        bus.addAttachData(data, CrashType.ALL)
        bus.addAttachData(data, CrashType.JAVA)
        // The attach map is reachable through state; pending data is held apart in target.
        val map = bus.state as Map<*, *>
        assertEquals(setOf(CrashType.LAUNCH, CrashType.JAVA, CrashType.CUSTOM_JAVA, CrashType.NATIVE,
            CrashType.ANR, CrashType.DART), map.keys)
        assertEquals(2, (map[CrashType.JAVA] as List<*>).size)
        bus.removeAttachData(data, CrashType.JAVA)
        assertEquals(1, (map[CrashType.JAVA] as List<*>).size)
        // Adding and then removing pending data leaves an empty list for NATIVE rather than
        // removing the key.
        bus.addPendingData(data, CrashType.NATIVE)
        bus.removePendingData(data, CrashType.NATIVE)
        assertEquals(0, ((bus.target as Map<*, *>)[CrashType.NATIVE] as List<*>).size)
    }

    @Test
    fun multipartUploadSendsFieldsAndFile() {
        var body = ""
        var type = ""
        // Port 0 lets the OS pick a free port, read back below through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/up") { ex ->
            body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            type = ex.requestHeaders.getFirst("Content-Type")
            // One server covers both outcomes: any body containing "bad" gets 500, every other
            // body gets 200. The reply "ok\nfine" lets the test check how finishUpload joins
            // response lines.
            val status = if (body.contains("bad")) 500 else 200
            val out = "ok\nfine".toByteArray()
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/up"
            val file = tmp.newFile("log.txt").apply { writeText("LOGDATA") }
            val client = CrashBusHelper(url)
            client.writeFormField("aid", "42")
            client.writeFilePart("file", file, hashMapOf("type" to "log"))
            // The two response lines come back joined with no separator, so "ok" and "fine" become
            // "okfine".
            assertEquals("okfine", client.finishUpload())
            // The boundary is exposed through state and must match the one announced in the
            // Content-Type header.
            val boundary = client.state as String
            assertEquals("multipart/form-data; boundary=$boundary", type)
            assertTrue(body.contains("name=\"aid\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n42\r\n"))
            assertTrue(body.contains("name=\"file\"; filename=\"log.txt\"; type=\"log\"\r\n"))
            assertTrue(body.contains("\r\n\r\nLOGDATA\r\n"))
            // The body must end with the closing boundary, which has two trailing dashes.
            assertTrue(body.endsWith("\r\n--$boundary--\r\n"))
            // A fresh helper is used for the failing upload because the first one has already
            // finished.
            val failing = CrashBusHelper(url)
            failing.writeFormField("x", "bad")
            try {
                failing.finishUpload()
                throw AssertionError("no exception on 500")
            } catch (e: IOException) {
                assertEquals("Server returned non-OK status: 500", e.message)
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun logWriterZipsTheRecordUnderLogZip() {
        val dir = tmp.newFolder()
        // The zip name comes from the ConfigHolder and ZipParams values (java and 77, giving
        // java_77.zip under logZip), and the entry name comes from the LogContext.
        val writer = CrashBusHelper(ConfigHolder("java"), LogContext("entry1"), dir, ZipParams("77"), 4)
        writer.write(JSONObject().put("k", "v"))
        ZipFile(File(dir, "logZip/java_77.zip")).use { zip ->
            val text = zip.getInputStream(zip.getEntry("entry1")).readBytes().toString(Charsets.UTF_8)
            assertEquals("v", JSONObject(text).getString("k"))
        }
    }

    @Test
    fun cloudMessageText() {
        // send_time is never set, so toString prints 0; the string fields are quoted but mType is
        // not.
        val msg = CrashBusHelper(9).apply { state = "{\"a\":1}"; target = "sp"; delegate = "c1" }
        assertEquals("CloudMessage{mParams='{\"a\":1}', mType=sp, send_time=0, command_id='c1'}", msg.toString())
    }
}
