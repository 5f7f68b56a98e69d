/*
 * Applies SETTINGS received from the peer. Under the writer lock and then the connection lock, it
 * builds the new peer settings, swaps them in and schedules the listener's onSettings call. Still
 * holding the writer lock, it acknowledges the frame and fails the connection if that write
 * throws. After both locks are released, it shifts every open stream's write limit by the change
 * in initial window size.
 */
package okhttp.http2

import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.Settings
import tasks.Task

class SettingsApplyTask(
    name: String,
    private val connection: ReaderRunnable,
    private val settings: Settings,
) : Task(name = name, cancelable = true) { // צור משימת Settings Apply
    /**
     * Fixed at false, so the new settings are always the old peer settings with the received ones
     * merged over them.
     */
    private val isAck: Boolean = false

    override fun runOnce(): Long {
        val peerSettingsRef = Ref.ObjectRef<Settings>()
        var bytesDiff = 0L
        var streamArr: Array<Http2Stream>? = null
        connection.connection.apply {
            // The writer lock is taken before the connection lock and is held through the
            // acknowledgement.
            synchronized(writer) {
                synchronized(this@apply) {
                    val oldPeerSettings = peerSettings
                    val newPeerSettings = when (isAck) {
                        true -> settings
                        else -> Settings().apply { merge(oldPeerSettings); merge(settings) }
                    }
                    peerSettingsRef.element = newPeerSettings
                    // Example: an old initial window of 65535 and a new one of 131070 give
                    // bytesDiff 65535. A smaller new window gives a negative shift.
                    bytesDiff = newPeerSettings.initialWindowSize.toLong() - oldPeerSettings.initialWindowSize
                    // Streams are copied into an array while the lock is held, so the later loop
                    // can run after the lock is released. No copy is made when the window is
                    // unchanged or no stream is open.
                    streamArr = if (bytesDiff != 0L && streams.isNotEmpty()) {
                        streams.values.toTypedArray()
                    } else null
                    peerSettings = peerSettingsRef.element
                    // Scheduled with zero delay and handed the Ref, whose element is already set
                    // at this point.
                    taskRunner.schedule(Http2Task("$connectionName onSettings", this@apply, peerSettingsRef, 0), 0L)
                }
                try {
                    writer.applyAndAckSettings(peerSettingsRef.element)
                } catch (e: IOException) {
                    failConnection(e)
                }
            }
            // Widen each open stream's write window by the change in initial window size
            streamArr?.let {
                for (stream in it) {
                    synchronized (stream) {
                        stream.writeBytesMaximum += bytesDiff
                        // Waiting threads are woken only when the limit rises; a shrink just
                        // lowers writeBytesMaximum.
                        if (bytesDiff > 0L) {
                            (stream as Object).notifyAll()
                        }
                    }
                }
            }
        }
        return -1L // 无需安排后续执行
    }
}
