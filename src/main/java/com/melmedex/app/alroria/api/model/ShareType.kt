/*
 * Gson model that reads two strings from the "session" and "timeline" JSON keys.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareType(
    @SerializedName("session") val session: String = "",
    @SerializedName("timeline") val timeline: String = "",
)
