package json

import com.google.gson.Gson

/**
 * The app's one Gson under the name WebDataSyncEffect reads it by.
 */
object GsonHolder {
    @JvmStatic
    fun get(): Gson = GsonProvider.gson
}
