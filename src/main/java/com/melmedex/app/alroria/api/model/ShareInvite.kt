/*
 * Holds invite share content, shaped like ShareData plus an extra sharetype string beside
 * share_type.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Both type keys are read separately, and each defaults to empty.
 */
@Keep
data class ShareInvite(
    @c("desc") val desc: String = "",
    @c("imgurl") val imgUrl: String = "",
    @c("share_type") val shareType: String = "",
    @c("share_url_arr") val shareUrlArr: List<String> = listOf(),
    @c("sharetype") val sharetype: String = "",
    @c("title") val title: String = ""
)
