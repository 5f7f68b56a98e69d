/*
 * Carries the login fields under snake_case Gson keys; code has no annotation, so its property
 * name is used.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Most parameters have no default, so callers must supply them.
 */
@Keep
data class LoginBody(
    @c("shushu_id") val shushuId: String,
    @c("login_type") val loginType: Int,
    @c("android_id") val androidId: String,
    @c("oaid") val oaid: String = "",
    @c("share_clipboard") val shareClipboard: Int,
    @c("ua") val ua: String,
    @c("user_id") val userId: String,
    val code: String = "",
    @c("platform") val platform: Int = 0,
)
