/*
 * Maps a JSON object through Gson into a code, an open flag and six further boolean flags.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Absent keys keep their defaults: false or 0.
 */
@Keep
data class Review(
    @c("code") val code: Int = 0,
    @c("isOpen") val isOpen: Boolean = false, // 是否打开
    @c("xiaomi") val xiaomi: Boolean = false,
    @c("vivo") val vivo: Boolean = false,
    @c("oppo") val oppo: Boolean = false,
    @c("honor") val honor: Boolean = false,
    @c("huawei") val huawei: Boolean = false,
    @c("tencent") val tencent: Boolean = false
)
