/*
 * Gson body where type keeps its own JSON key and both ids use snake_case keys.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class UnlockVideoBody(
    val type: Int,
    @c("third_video_id")
    val thirdVideoId: String,
    @c("shushu_id")
    val shushuId: String
)
