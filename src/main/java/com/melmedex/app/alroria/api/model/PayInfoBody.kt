/*
 * Carries three values under snake_case keys, and none has a default, so every field must be
 * supplied when it is built.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class PayInfoBody(
    @c("shushu_id")
    val shushuId: String,
    @c("product_id")
    val productId: Int,
    @c("pay_way")
    val payWay: String,
)
