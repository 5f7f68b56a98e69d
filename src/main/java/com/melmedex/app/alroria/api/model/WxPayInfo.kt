/*
 * Payment request fields read from JSON; the key package maps to packageValue because package is a
 * Kotlin keyword.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

@Keep
data class WxPayInfo(
    @c("package") val packageValue: String = "",
    val appid: String = "",
    val sign: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = ""
)
