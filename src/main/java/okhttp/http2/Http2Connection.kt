package okhttp.http2

import java.io.IOException
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Writer
import okhttp3.internal.http2.Settings
import okio.BufferedSink

/**
 * One HTTP/2 connection: its frame writer on [sink], the peer's settings, the open streams and the
 * queue its listener tasks run on.
 */
class Http2Connection(
    val connectionName: String,
    sink: BufferedSink,
    val listener: Listener,
    client: Boolean = true,
) {
    val writer = Http2Writer(sink, client)
    val streams = mutableMapOf<Int, Http2Stream>()
    var peerSettings = Settings().set(Settings.INITIAL_WINDOW_SIZE, Settings.DEFAULT_INITIAL_WINDOW_SIZE)
    val taskRunner: TaskQueue = TaskRunner.INSTANCE.newQueue()
    var failure: IOException? = null
        private set

    /** Sends GOAWAY with PROTOCOL_ERROR and closes the writer. */
    fun failConnection(e: IOException?) {
        failure = e
        try {
            writer.goAway(0, ErrorCode.PROTOCOL_ERROR, ByteArray(0))
        } catch (_: IOException) {
        }
        try {
            writer.close()
        } catch (_: IOException) {
        }
    }

    /** Told of the peer's new settings and of each stream the peer opens. */
    abstract class Listener {
        open fun onSettings(connection: Http2Connection, settings: Settings) {}

        abstract fun onStream(stream: Http2Stream)
    }
}

/** One stream of [connection]: how many bytes it may still write, and how it was closed. */
class Http2Stream(val id: Int, val connection: Http2Connection) {
    var writeBytesMaximum: Long = connection.peerSettings.initialWindowSize.toLong()
    var errorCode: ErrorCode? = null
        private set

    /** Resets the stream with [code]: sends RST_STREAM and drops it from the connection. */
    @Throws(IOException::class)
    fun close(code: ErrorCode, e: IOException?) {
        synchronized(this) {
            if (errorCode != null) return
            errorCode = code
        }
        synchronized(connection) { connection.streams.remove(id) }
        connection.writer.rstStream(id, code)
    }
}

/** Reads frames for [connection]; a SETTINGS frame is applied and acknowledged on its queue. */
class ReaderRunnable(val connection: Http2Connection) {
    fun settings(settings: Settings) {
        connection.taskRunner.schedule(SettingsApplyTask("${connection.connectionName} applyAndAckSettings", this, settings), 0L)
    }
}
