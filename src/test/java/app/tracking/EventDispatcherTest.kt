/*
 * Tests EventDispatcher as the event store over a SQLite DatabaseHelper and as the uploader that
 * talks to a local HttpServer. The store tests insert rows through insert() and query them back
 * per app and user. They also rewrite ssids, fold events into a pack that replaces them, and prune
 * packs by fail count and age. The upload tests check the status codes sendToServer returns and
 * what it reads back into DeviceParams. They also cover gzip and AES handling of bodies and
 * replies, event verification with a cookie, and the posting of a native crash.
 */
package app.tracking

import android.content.ContentValues
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.report.RequestParams
import report.AppLogUploadConfig
import report.BaseEvent
import report.CustomEventEntry
import report.DatabaseHelper
import report.DeviceParams
import report.EventEngine
import report.EventV3Entry
import report.LaunchEntry
import report.PackEntry
import report.PageEntry
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = AppLogUploadConfig(context, "1001")
    /**
     * Holds the server a test started, so stop() can shut it down even when an assertion fails.
     */
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    /**
     * Stamps the app, user, session and ssid on the event, lets the event write its own columns,
     * and inserts into the table the event names; the row id is returned, or -1 if the insert
     * fails.
     */
    private fun insert(helper: DatabaseHelper, event: BaseEvent, uuid: String?, session: String?, ssid: String = ""): Long {
        event.appId = "1001"
        event.userUniqueId = uuid
        event.sessionId = session
        event.ssid = ssid
        val cv = ContentValues()
        event.writeValues(cv)
        return helper.writableDatabase.insert(event.tableName(), null, cv)
    }

    @Test
    fun savedEventsComeBackAndPacksReplaceThem() {
        val store = EventDispatcher(EventEngine(app), "events.db")
        // In this role the dispatcher's context field is the DatabaseHelper itself.
        val helper = store.context as DatabaseHelper
        val db = helper.writableDatabase
        insert(helper, LaunchEntry(), "u1", "s1")
        insert(helper, LaunchEntry(), "u1", "s2")
        // Rows with a null user sit beside u1's rows, and queries with a null user return only
        // those.
        insert(helper, LaunchEntry(), null, "s3")
        insert(helper, PageEntry().apply { pageKey = "home"; duration = 3000 }, "u1", "s1")
        repeat(3) { insert(helper, EventV3Entry().apply { event = "play" }, "u1", "s1") }
        insert(helper, CustomEventEntry().apply { category = "c" }, null, "s3")

        val launches = store.queryLaunches(db, "1001", "u1")
        assertEquals(listOf("s1", "s2"), launches.map { it.sessionId })
        // s1 has a page row and s2 has none, which is what sets withoutPage.
        assertEquals(listOf(false, true), launches.map { it.withoutPage })
        assertEquals(1, store.queryLaunches(db, "1001", null).size)
        // The last argument caps the count: 2 of the 3 play events for a cap of 2, all 3 for 5,
        // and none for 0.
        assertEquals(2, store.queryEventsV3(db, "1001", "u1", 2).size)
        assertEquals("play", store.queryEventsV3(db, "1001", "u1", 5)[0].event)
        assertEquals(0, store.queryEventsV3(db, "1001", "u1", 0).size)
        assertEquals("c", store.queryCustomEvents(db, "1001", null, 5).single().category)
        assertEquals(3000L, store.queryPages(db, "1001", "u1").single().duration)
        // Distinct users of the launch table, null included.
        assertEquals(setOf("u1", null), store.queryUuidSet(db, "launch", "1001"))

        store.updateSsid("u1", "ssid-9")
        assertEquals(listOf("ssid-9", "ssid-9"), store.queryLaunches(db, "1001", "u1").map { it.ssid })

        val pack = PackEntry().apply {
            appId = "1001"
            this.launches = launches
            eventsV3 = store.queryEventsV3(db, "1001", "u1", 5)
        }
        // Saving the pack deletes the launches and play events it carries and adds one packV2 row.
        store.savePackAndDelete(db, pack)
        assertEquals(0, store.queryLaunches(db, "1001", "u1").size)
        assertEquals(0, store.queryEventsV3(db, "1001", "u1", 5).size)
        assertEquals(1, store.countRows(db, "packV2", "_app_id = ?", arrayOf("1001")))
    }

    @Test
    fun failedPacksAreKeptUntilTenDaysOld() {
        val store = EventDispatcher(EventEngine(app), "packs.db")
        val db = (store.context as DatabaseHelper).writableDatabase
        val now = System.currentTimeMillis()
        // Each pack row is inserted before failCount is set in memory, so processPackTasks works
        // from the in-memory counts, which end up as 0, 3 and 4.
        val packs = listOf(0 to now, 2 to now, 3 to now - 11L * 24 * 3600 * 1000).map { (fails, time) ->
            PackEntry().apply {
                appId = "1001"
                createTime = time
                val cv = ContentValues()
                writeValues(cv)
                id = db.insert("packV2", null, cv)
                failCount = fails + 1
            }
        }
        packs[0].failCount = 0
        // The pack with 0 failures is removed, the 11-day-old pack is removed, and only the fresh
        // pack with 3 failures stays, with its _fail column now 3.
        store.processPackTasks(packs)
        val cursor = db.rawQuery("SELECT _id, _fail FROM packV2", null)
        assertTrue(cursor.moveToNext())
        assertEquals(packs[1].id, cursor.getLong(0))
        assertEquals(3, cursor.getInt(1))
        assertFalse(cursor.moveToNext())
        cursor.close()
    }

    /**
     * The last request body the server received, raw as sent, kept for byte-level checks.
     */
    private var sent = ByteArray(0)

    private fun serve(handler: (JSONObject) -> Pair<Int, ByteArray>): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            sent = ex.requestBody.readBytes()
            // 0x1f 0x8b is the gzip header, so compressed bodies are unpacked before parsing and
            // plain ones are parsed as they are.
            val gzipped = sent.size > 1 && sent[0] == 0x1f.toByte() && sent[1] == 0x8b.toByte()
            val (code, body) = handler(JSONObject(String(if (gzipped) GZIPInputStream(sent.inputStream()).readBytes() else sent)))
            ex.sendResponseHeaders(code, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}/service/2/app_log/"
    }

    @Test
    fun uploadReadsTheServersPacingAndBlocklist() {
        val url = serve {
            200 to JSONObject().put("magic_tag", "ss_app_log").put("message", "success")
                .put("backoff_ratio", 20000).put("batch_event_interval", 5).put("server_time", 1700000000L)
                .put("blocklist", JSONObject().put("v1", org.json.JSONArray().put("a"))
                    .put("v3", org.json.JSONArray().put("b").put(""))).toString().toByteArray()
        }
        val params = DeviceParams(app, com.bytedance.applog.InitConfig())
        val uploader = EventDispatcher(app)
        // A reply carrying magic_tag ss_app_log and message success counts as 200.
        assertEquals(200, uploader.sendToServer(arrayOf(url), EventDispatcher.wrapWithMagicTag(JSONObject()), params))
        assertEquals(0, params.backoffRatio)
        assertEquals(27, params.maxRequestFrequency)
        // batch_event_interval arrives in seconds and is stored in milliseconds, so 5 becomes
        // 5000.
        assertEquals(5000L, params.eventIntervalFromLogResp)
        assertEquals(setOf("a"), params.v1Blocklist)
        // An empty blocklist name is dropped.
        assertEquals(setOf("b"), params.v3Blocklist)
        // server_time is kept in the static timeSyncInfo.
        assertEquals(1700000000L, EventDispatcher.timeSyncInfo!!.getLong("server_time"))
        // registerToUri returns the parsed reply body.
        assertEquals("success", uploader.registerToUri(url, JSONObject())!!.getString("message"))
    }

    @Test
    fun encryptedUploadSendsTheBodyCompressed() {
        val url = serve { 200 to JSONObject().put("magic_tag", "ss_app_log").put("message", "success").toString().toByteArray() }
        app.encrypt = true
        val uploader = EventDispatcher(app)
        // With encrypt on, the body reaches the server starting with the gzip header.
        assertEquals(200, uploader.sendToServer(arrayOf(url), EventDispatcher.wrapWithMagicTag(JSONObject()), DeviceParams(app, com.bytedance.applog.InitConfig())))
        assertEquals(listOf(0x1f.toByte(), 0x8b.toByte()), sent.take(2))
    }

    @Test
    fun uploadStatusForUntaggedAndServerErrors() {
        var code = 200
        val url = serve { code to JSONObject().put("message", "success").toString().toByteArray() }
        val params = DeviceParams(app, com.bytedance.applog.InitConfig())
        val uploader = EventDispatcher(app)
        // A 200 reply without magic_tag is reported as 102, not as success.
        assertEquals(102, uploader.sendToServer(arrayOf(url), JSONObject(), params))
        code = 503
        // When every URL answers 503, that status is what comes back.
        assertEquals(503, uploader.sendToServer(arrayOf(url, url), JSONObject(), params))
    }

    @Test
    fun encryptedResponsesAreDecryptedWithTheRequestKey() {
        val url = serve { request ->
            val gz = ByteArrayOutputStream()
            GZIPOutputStream(gz).use { it.write("""{"magic_tag":"ss_app_log"}""".toByteArray()) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The reply is gzipped and then AES-CBC encrypted with the key and IV strings from the
            // request body, taken as bytes; decodeResponse must undo both steps to read it.
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(request.getString("key").toByteArray(), "AES"),
                IvParameterSpec(request.getString("iv").toByteArray()))
            200 to cipher.doFinal(gz.toByteArray())
        }
        app.encrypt = true
        val request = JSONObject()
        // putEncryptionKeys writes the key and IV into the request, which is where the server
        // reads them from.
        RequestParams.putEncryptionKeys(app, request)
        val uploader = EventDispatcher(app)
        val result = uploader.decodeResponse(request, url, uploader.buildRequestHeaders())
        assertEquals("ss_app_log", JSONObject(result).getString("magic_tag"))
    }

    @Test
    fun eventVerifyStopsWhenTheServerDoesNotKeepIt() {
        var cookie: String? = null
        var event: String? = null
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            cookie = ex.requestHeaders.getFirst("Cookie")
            event = JSONObject(String(ex.requestBody.readBytes())).getJSONArray("event_v3").getJSONObject(0).getString("event")
            val body = JSONObject().put("data", JSONObject().put("keep", false)).toString().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        s.start()
        server = s
        val uploader = EventDispatcher(app)
        // Here context holds the base URL that sendEventWithCookie posts to.
        uploader.context = "http://127.0.0.1:${s.address.port}"
        app.eventVerify = true
        // The event goes out as the first element of an event_v3 array, with the cookie as a
        // Cookie header. A reply with keep false turns eventVerify off, while the call itself
        // still returns true.
        assertTrue(uploader.sendEventWithCookie(JSONObject().put("event", "play"), "sid=1"))
        assertEquals("sid=1", cookie)
        assertEquals("play", event)
        assertFalse(app.eventVerify)
        uploader.context = "http://127.0.0.1:1"
        // An unreachable port with no event gives false.
        assertFalse(uploader.sendEventWithCookie(null, "sid=1"))
    }

    @Test
    fun nativeCrashIsPostedAndItsFilesRemoved() {
        var posted: JSONObject? = null
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            posted = JSONObject(String(ex.requestBody.readBytes()))
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.close()
        }
        s.start()
        server = s
        com.apm.insight.InsightGlobals.settings.nativeCrashUploadUrl = "http://127.0.0.1:${s.address.port}/native"
        val dir = java.io.File(context.cacheDir, "crash1").apply { mkdirs() }
        java.io.File(dir, "tombstone").writeText("x")
        // The task posts the JSON to the configured native upload URL and then deletes the crash
        // directory.
        EventDispatcher(3, crashupload.NativeCrashTask(dir), dir, crashupload.NativeCrashInfo("tombstone"))
            .handleData(JSONObject().put("crash", "sig11"))
        assertEquals("sig11", posted!!.getString("crash"))
        assertFalse(dir.exists())
    }
}
