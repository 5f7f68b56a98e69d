/*
 * Tests the NpthUtils helpers. Crash directories become upload requests with a URL and a JSON
 * body, and request and alog descriptors are written to files and read back. Other tests cover zip
 * and copy helpers, text and properties files, lock files and recursive deletion, gzip plus Base64
 * packing, SHA-1 hex, the app id with its cache, and storage of an encrypted token. Most helpers
 * take paths as strings and create missing parent directories, as the tests that write into fresh
 * folders rely on.
 */
package npth.util

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.apm.insight.CrashType
import com.apm.insight.InsightGlobals
import com.apm.insight.nativecrash.NativeImpl
import crypto.TokenCipher
import deviceid.DeviceIdCache
import deviceid.DeviceIdInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class NpthUtilsTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun crashDirectoryBecomesAnUploadRequest() {
        // The device id set here appears in unique_key, which is built as android_, the device id,
        // the number after the directory name's last underscore, and the crash type;
        // "crash_oom_77" with JAVA gives android_dev_77_JAVA.
        InsightGlobals.deviceId().id = "dev"
        val dir = tmp.newFolder("crash_oom_77")
        // The first line becomes process_name and the fourth becomes crash_thread_name. The text
        // after "stack:" starts data, and the text after "err:" ends it.
        File(dir, "logEventStack").writeText("proc\nNPE\nsub\nmain\nstack:\n\tat a.b\nerr:\nboom\n")
        // The file named after the directory with ".0" added provides crash_time and the header
        // fields, which are merged into the body's header.
        File(dir, "crash_oom_77.0").writeText("""{"crash_time":5,"header":{"os":"x"}}""")
        val request = NpthUtils.uploadHeaderInfo(dir, CrashType.JAVA)
        val body = request.body
        assertEquals(InsightGlobals.settings.javaCrashUploadUrl, request.url)
        // Between the stack and the error text the body puts a blank line and a fixed "Caused by"
        // marker.
        assertTrue(body.getString("data").startsWith("\tat a.b\n\nCaused by: InvalidStack.CrashWhenWriteStack"))
        assertTrue(body.getString("data").endsWith("boom\n"))
        assertEquals("proc", body.getString("process_name"))
        assertEquals("main", body.getString("crash_thread_name"))
        // For this directory the body is flagged isOOM and typed "step"; the empty launch
        // directory below is typed "simple".
        assertTrue(body.getBoolean("isOOM"))
        assertEquals("step", body.getString("crash_type"))
        val header = body.getJSONObject("header")
        assertEquals("x", header.getString("os"))
        assertEquals(5L, header.getLong("crash_time"))
        assertEquals("android_dev_77_JAVA", header.getString("unique_key"))

        // An empty directory still gives a request, with the launch URL and a key built from the
        // suffix 9.
        val plain = NpthUtils.uploadHeaderInfo(tmp.newFolder("launch_9"), CrashType.LAUNCH)
        assertEquals(InsightGlobals.settings.launchCrashUploadUrl, plain.url)
        assertEquals("simple", plain.body.getString("crash_type"))
        assertEquals("android_dev_9_LAUNCH", plain.body.getJSONObject("header").getString("unique_key"))
    }

    @Test
    fun descriptorFilesReadBack() {
        val dir = File(tmp.root, "pending")
        // The "pending" directory does not exist yet, so writeUploadRequest must create it.
        NpthUtils.writeUploadRequest(dir, "u.json", "http://127.0.0.1/x", JSONObject().put("k", 1))
        val request = NpthUtils.readUploadRequest(File(dir, "u.json").path)!!
        assertEquals("http://127.0.0.1/x", request.url)
        assertEquals(1, request.body.getInt("k"))
        // No dump file was written, so dumpFile reads back as an empty string rather than null; a
        // missing descriptor reads back as null.
        assertEquals("", request.dumpFile)
        assertNull(NpthUtils.readUploadRequest(File(dir, "missing").path))

        // writeAlogInfo returns the path it wrote. Its second argument, d1, reads back as did and
        // its third, a1, as aid.
        val path = NpthUtils.writeAlogInfo(dir, "alog.json", "d1", "a1", "proc", listOf("/x.alog", "/y.alog"))
        val alog = NpthUtils.readAlogInfo(path)!!
        assertEquals(listOf("a1", "d1", "proc"), listOf(alog.aid, alog.did, alog.processName))
        assertEquals(listOf("/x.alog", "/y.alog"), alog.alogFiles)
    }

    @Test
    fun zipAndFileHelpers() {
        val a = File(tmp.root, "a.txt").apply { writeText("A") }
        val dir = tmp.newFolder("d")
        File(dir, "b.txt").writeText("B")
        File(dir, "sub").mkdir()
        File(dir, "sub/c.txt").writeText("C")
        val flat = File(tmp.root, "out/flat.zip")
        // The output goes into a missing "out" folder. Entries are flat: the file sits at the
        // root, the directory's contents sit beside it with sub/ kept, and there is one extra "/"
        // entry.
        NpthUtils.zipFiles(flat.path, a.path, dir.path)
        ZipFile(flat).use { zip -> assertEquals(setOf("/", "a.txt", "b.txt", "sub/", "sub/c.txt"), zip.entries().toList().map { it.name }.toSet()) }
        val tree = File(tmp.root, "tree.zip")
        // zipDirectory keeps paths relative to the directory, so the nested file is found under
        // sub/c.txt.
        NpthUtils.zipDirectory(dir.path, tree.path)
        ZipFile(tree).use { zip ->
            assertEquals("C", zip.getInputStream(zip.getEntry("sub/c.txt")).readBytes().decodeToString())
        }
        assertTrue(NpthUtils.copyTo(a.path, File(tmp.root, "copy").path, "a2.txt"))
        // copyTo reports a missing source by returning false instead of throwing.
        assertFalse(NpthUtils.copyTo(File(tmp.root, "none").path, File(tmp.root, "copy").path, "n.txt"))

        val text = File(tmp.root, "t/lines.txt")
        NpthUtils.writeStringToFile("one\ntwo\n", text, false)
        // The last argument chooses append, so "three" is added after the existing two lines.
        NpthUtils.writeStringToFile("three", text, true)
        assertEquals("one\ntwo\nthree", NpthUtils.readFileText(text.path))
        // readLinesAsJson returns only the last N lines; with N = 2 that is the second and third
        // line.
        assertEquals(listOf("two", "three"), NpthUtils.readLinesAsJson(text, 2).let { j -> (0 until j.length()).map { j.getString(it) } })
        val props = File(tmp.root, "p.properties")
        NpthUtils.saveProperties(props, mapOf("k" to "v"))
        assertEquals(mapOf("k" to "v"), NpthUtils.loadProperties(props))
        NpthUtils.createLockFile(dir)
        // createLockFile creates a file named "lock" and records its absolute path in
        // NativeImpl.lockFiles.
        assertTrue(File(dir, "lock").exists() && NativeImpl.lockFiles.contains(File(dir, "lock").absolutePath))
        NpthUtils.deleteFileQuietly(dir.path)
        assertFalse(dir.exists())
    }

    @Test
    fun encodingAndHashing() {
        // The packed form is URL-safe Base64 of a 4-byte little-endian length followed by gzip
        // data. The length is 5 for "héllo", its character count, even though its UTF-8 form is 6
        // bytes.
        val raw = Base64.decode(NpthUtils.gzipBase64("héllo"), Base64.URL_SAFE)
        assertEquals(5, ByteBuffer.wrap(raw, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        assertEquals("héllo", GZIPInputStream(raw.inputStream(4, raw.size - 4)).readBytes().decodeToString())
        // The expected value is the standard SHA-1 test digest of "abc" in lowercase hex; blank
        // input gives null.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", NpthUtils.sha1Hex("abc"))
        assertNull(NpthUtils.sha1Hex(" "))
    }

    @Test
    fun appIdAndToken() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // Clearing the cache makes UtdidTask work out an id, which must be 24 lowercase hex
        // characters.
        DeviceIdCache.cached = null
        val id = app.device.probe.UtdidTask(ctx, app.track.Tracker("t")).call()
        assertTrue(id.matches(Regex("[0-9a-f]{24}")))
        DeviceIdCache.cached = null
        // With the cache cleared again, getAppId must work out the same id.
        assertEquals(id, NpthUtils.getAppId(ctx))
        DeviceIdCache.cached = DeviceIdInfo().apply { appId = "0000" }
        // With this cached entry and a null context, getAppId returns 24 'f' characters.
        assertEquals("f".repeat(24), NpthUtils.getAppId(null))
        DeviceIdCache.cached = null

        // The token is stored encrypted under "umidtk" in the "xxxwww_v2" preferences, and
        // decrypting it with TokenCipher's key gives back the plain value.
        NpthUtils.saveUmidToken(ctx, "tok")
        val stored = ctx.getSharedPreferences("xxxwww_v2", Context.MODE_PRIVATE).getString("umidtk", null)
        assertEquals("tok", TokenCipher.decrypt(TokenCipher.getKey(), stored))
    }
}
