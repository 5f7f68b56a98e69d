/*
 * Holds title, description, image URL and web URL strings from matching JSON keys, each empty when
 * absent.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareText(
  @SerializedName("desc") val desc: String = "",
  @SerializedName("imgUrl") val imgUrl: String = "",
  @SerializedName("title") val title: String = "",
  @SerializedName("webUrl") val webUrl: String = ""
)
