/*
 * Holds the shushu_id and user_id pair under snake_case Gson keys.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class LogoutBody(
    @c("shushu_id") val shushuId: String,
    @c("user_id") val userId: String,
)
