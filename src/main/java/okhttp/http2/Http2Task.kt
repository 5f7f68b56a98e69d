/*
 * Runs one connection-listener callback on a task runner. Type 0 passes the Settings held in a Ref
 * to onSettings, and any other type passes an Http2Stream to onStream. An IOException from
 * onStream is logged and the stream is closed with PROTOCOL_ERROR, and any error from that close
 * is dropped.
 */
package okhttp.http2

import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import tasks.Task

class Http2Task(
    name: String,
    private val connection: Http2Connection,
    private val payload: Any,
    private val type: Int,
) : Task(name = name, cancelable = true) {
    override fun runOnce(): Long {
        if (type == 0) {
            connection.listener.onSettings(connection, (payload as Ref.ObjectRef<Settings>).element)
        } else {
            try {
                connection.listener.onStream(payload as Http2Stream)
            } catch (e: IOException) {
                Platform.get().log("Http2Connection.Listener failure for ${connection.connectionName}", 4, e)
                try {
                    (payload as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, e)
                } catch (_: IOException) {
                }
            }
        }
        // As in SettingsApplyTask, -1L asks for no further run.
        return -1L
    }
}
