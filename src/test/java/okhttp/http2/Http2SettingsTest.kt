/*
 * Drives an HTTP/2 connection directly, writing into an okio Buffer that plays the socket. No
 * network is used, so frames can be checked as hex. One test feeds a peer SETTINGS frame through
 * ReaderRunnable: the settings must be merged into peerSettings, reported to the listener, applied
 * to open streams and acknowledged. The other runs a stream task whose listener throws: the stream
 * must be reset with PROTOCOL_ERROR, removed from the map and an RST_STREAM frame written.
 */
package okhttp.http2

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Settings
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Http2SettingsTest {
    /**
     * Counts the latch down on either callback, so each test can wait for its notification.
     * onStream counts down before throwing, so the wait finishes even though the call fails.
     */
    private class Recorder : Http2Connection.Listener() {
        val done = CountDownLatch(1)
        var settings: Settings? = null
        override fun onSettings(connection: Http2Connection, settings: Settings) {
            this.settings = settings
            done.countDown()
        }
        override fun onStream(stream: Http2Stream) {
            done.countDown()
            throw IOException("refused")
        }
    }

    @Test
    fun peerSettingsAreMergedAckedAndWidenStreams() {
        val sink = Buffer()
        val listener = Recorder()
        // Streams are placed in connection.streams by hand, so the code under test can find them
        // by id.
        val connection = Http2Connection("peer", sink, listener)
        val stream = Http2Stream(1, connection)
        connection.streams[1] = stream
        ReaderRunnable(connection).settings(Settings().set(Settings.INITIAL_WINDOW_SIZE, 70000).set(Settings.MAX_FRAME_SIZE, 20000))
        // The listener may be called off the calling thread, so the test waits up to 5 seconds
        // instead of checking at once.
        assertTrue(listener.done.await(5, TimeUnit.SECONDS))
        assertEquals(70000, connection.peerSettings.initialWindowSize)
        // getMaxFrameSize only returns its argument when no value was set; here the peer set
        // 20000.
        assertEquals(20000, listener.settings!!.getMaxFrameSize(0))
        // The new initial window of 70000 also raises how many bytes the open stream may write.
        assertEquals(70000L, stream.writeBytesMaximum)
        // SETTINGS frame header: length 0, type 4, flags ACK, stream 0.
        assertEquals("000000040100000000", sink.readByteString().hex())
    }

    @Test
    fun aFailingStreamListenerResetsTheStream() {
        val sink = Buffer()
        val listener = Recorder()
        val connection = Http2Connection("peer", sink, listener)
        val stream = Http2Stream(3, connection)
        connection.streams[3] = stream
        // runOnce runs the task on the test thread, so its effects can be checked right after
        // without waiting.
        Http2Task("peer stream", connection, stream, 1).runOnce()
        assertEquals(ErrorCode.PROTOCOL_ERROR, stream.errorCode)
        assertTrue(3 !in connection.streams)
        // RST_STREAM frame: length 4, type 3, stream 3, PROTOCOL_ERROR (1).
        assertEquals("00000403000000000300000001", sink.readByteString().hex())
    }
}
