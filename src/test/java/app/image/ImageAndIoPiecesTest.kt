/*
 * Checks small image-loading and I/O helpers one at a time: FileSource opening a file with its
 * MIME type, sources that record read failures, a bounded stream, a snapshot cache entry, cache
 * key equality, a Set JSON adapter, parsers for response headers, call cancelling, a no-op file
 * deleter, an alpha-clamping paint and media-load action descriptions. The helpers share no state,
 * and each test builds its own inputs.
 */
package app.image

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.webkit.MimeTypeMap
import app.file.FileDeleter
import app.http.CacheControlParser
import app.http.MediaTypeParser
import app.job.cancel.JobCanceller
import app.json.adapter.SetAdapter
import app.media.FileSource
import app.mediaload.MediaLoadAction
import com.bytedance.vcloud.preload.MediaLoadTask
import graphics.XfermodePaint
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.buffer
import org.json.alipay.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageAndIoPiecesTest {
    /**
     * The nanoTime prefix keeps names unique across calls, and the original name's extension is
     * kept for the MIME lookup; the files are deleted when the JVM exits.
     */
    private fun tempFile(name: String, text: String) =
        File(System.getProperty("java.io.tmpdir"), "${System.nanoTime()}-$name").apply { writeText(text); deleteOnExit() }

    @Test
    fun fileSourceOpensTheFileAsADiskEntry() = runBlocking {
        // Registers the png mapping so that the extension lookup has an answer.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val file = tempFile("cover.png", "pixels")
        val result = FileSource(file).open()
        assertEquals("image/png", result.mimeType)
        assertEquals(DataSource.DISK, result.dataSource)
        assertEquals("pixels", result.source.source.readUtf8())
        result.source.close()
        // Once the entry is closed, further access is refused with the message "closed".
        assertEquals("closed", assertThrows(IllegalStateException::class.java) { result.source.source }.message)
        // A file without an extension gets a null MIME type.
        assertNull(FileSource(tempFile("noext", "x")).open().mimeType)
    }

    @Test
    fun sourcesReportFailuresAndEnd() {
        val failing = object : Source {
            override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("disk gone")
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }.buffer()
        // The wrapper still rethrows the read error but also keeps it, either in its own failure
        // field or in a supplied ErrorHolder.
        val capturing = ErrorCapturingSource(failing)
        assertThrows(IOException::class.java) { capturing.read(Buffer(), 10) }
        assertEquals("disk gone", (capturing.failure as IOException).message)
        val holder = app.job.cancel.ErrorHolder()
        assertThrows(IOException::class.java) { ErrorCapturingSource(holder, failing).read(Buffer(), 10) }
        assertEquals("disk gone", holder.exception.message)

        // Two bytes fill only part of the 4-byte buffer. After that, read() returns -1 and
        // available() drops to 0 at the end of the stream.
        val stream = BoundedInputStream("ab".byteInputStream())
        assertTrue(stream.available() > 0)
        assertEquals(2, stream.read(ByteArray(4)))
        assertEquals(-1, stream.read())
        assertEquals(0, stream.available())

        val snapshot = SnapshotCacheEntry(Buffer().writeUtf8("cached"), IntKey(3))
        assertEquals("cached", snapshot.source.readUtf8())
        assertEquals(3, (snapshot.snapshot as IntKey).size)
    }

    @Test
    fun resourceKeysDifferByIdAndPolicy() {
        val key = ResourceKey(7, CachePolicy.RESPECT_ALL)
        assertEquals(key, ResourceKey(7, CachePolicy.RESPECT_ALL))
        assertEquals(key.hashCode(), ResourceKey(7, CachePolicy.RESPECT_ALL).hashCode())
        // Equality needs both the id and the cache policy to match, and equal keys share a hash
        // code.
        assertFalse(key == ResourceKey(8, CachePolicy.RESPECT_ALL))
        assertFalse(key == ResourceKey(7, CachePolicy.IGNORE))
    }

    @Test
    fun setAdapterConvertsOnlyJsonArrays() {
        val type = object : com.google.gson.reflect.TypeToken<Set<Long>>() {}.type
        // Duplicates collapse, so 1, 2, 2, 3 gives three elements. With a raw Set class the
        // elements keep their JSON types (a String and an Int), and input that is not an array
        // yields null.
        assertEquals(setOf(1L, 2L, 3L), SetAdapter().deserialize(JsonArray("[1,2,2,3]"), type))
        assertEquals(setOf("a", 4), SetAdapter().deserialize(JsonArray("[\"a\",4]"), Set::class.java))
        assertNull(SetAdapter().deserialize("[1]", type))
        // supports accepts a Set implementation and rejects List.
        assertTrue(SetAdapter().supports(java.util.LinkedHashSet::class.java))
        assertFalse(SetAdapter().supports(List::class.java))
    }

    @Test
    fun cachedResponseHeadersAndCallCancelling() {
        val response = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .header("Cache-Control", "max-age=60, no-transform").header("Content-Type", "image/webp").build()
        // max-age=60 parses to 60 seconds even with the extra no-transform directive. An
        // unparsable Content-Type yields null instead of throwing.
        assertEquals(60, CacheControlParser(response)()!!.maxAgeSeconds)
        assertEquals("webp", MediaTypeParser(response)()!!.subtype)
        assertNull(MediaTypeParser(response.newBuilder().header("Content-Type", "???").build())())

        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1/").build())
        // Invoking the canceller with a null cause cancels the wrapped call, and no request is
        // sent.
        JobCanceller(call, 2).invoke(null)
        assertTrue(call.isCanceled())
        val kept = tempFile("kept", "x")
        // The NO_OP deleter leaves the file in place.
        FileDeleter.NO_OP.delete(kept)
        assertTrue(kept.exists())
    }

    @Test
    fun paintClampsAlphaAndSetsTheTransferMode() {
        val paint = XfermodePaint(PorterDuff.Mode.SRC_IN)
        assertTrue(paint.isAntiAlias)
        assertTrue(paint.xfermode is PorterDuffXfermode)
        // Alpha outside 0..255 is clamped: 300 becomes 255 and -4 becomes 0.
        paint.alpha = 300
        assertEquals(255, paint.alpha)
        paint.alpha = -4
        assertEquals(0, paint.alpha)
    }

    @Test
    fun mediaLoadActionsDescribeTheirPayload() {
        val task = MediaLoadTask().apply { mKey = "ep1" }
        val text = MediaLoadAction(task, 3).toString()
        // toString includes the task's key and the action number.
        assertTrue(text.contains("mTask: key: ep1") && text.contains("mAction: 3"))
        val list = MediaLoadAction(arrayListOf("a"))
        assertTrue(list.hasNext())
        // hasNext is true only while the index is before the end of the list; with one item, index
        // 1 ends it.
        list.index = 1
        assertFalse(list.hasNext())
        // The payload is the same task object that was passed in.
        assertSame(task, MediaLoadAction(task, 0).payload)
    }
}
