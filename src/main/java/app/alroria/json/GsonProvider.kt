package app.alroria.json

import com.google.gson.Gson

object GsonProvider {
    @JvmStatic
    fun gson(): Gson = json.GsonProvider.gson
}
