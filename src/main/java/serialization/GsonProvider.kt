package serialization

import com.google.gson.Gson

object GsonProvider {
    @JvmStatic
    fun instance(): Gson = json.GsonProvider.gson
}
