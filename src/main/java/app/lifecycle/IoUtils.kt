package app.lifecycle

import java.io.Closeable

object IoUtils {
    /** Bitmap configs that image transformations accept. */
    @JvmField
    val transformationConfigs = arrayOf(android.graphics.Bitmap.Config.ARGB_8888, android.graphics.Bitmap.Config.RGBA_F16)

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
