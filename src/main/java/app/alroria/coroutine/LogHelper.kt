package app.alroria.coroutine

import android.util.Log

/** Debug log of the coroutine package. */
object LogHelper {
    @JvmStatic
    fun vvvd(message: String) {
        Log.d("alroria", message)
    }
}
