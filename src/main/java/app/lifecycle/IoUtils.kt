package app.lifecycle

import java.io.Closeable

object IoUtils {
    /** Closes [closeable], ignoring any exception except a RuntimeException. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
