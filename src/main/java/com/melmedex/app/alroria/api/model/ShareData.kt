/*
 * Describes one share entry with title, description, image URL, type and URL list.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Absent keys give empty strings and lists.
 */
@Keep
data class ShareData(
    @c("desc") val desc: String = "",
    @c("imgurl") val imgurl: String = "",
    @c("share_type") val shareType: String = "",
    @c("share_url_arr") val shareUrlArr: List<String> = listOf(),
    @c("title") val title: String = ""
)
