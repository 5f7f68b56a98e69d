package app.json

import com.google.gson.Gson

/** The app's one Gson. */
fun gson(): Gson = json.GsonProvider.gson
