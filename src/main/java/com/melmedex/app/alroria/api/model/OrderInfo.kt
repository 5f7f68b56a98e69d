/*
 * Holds order and VIP state; every property defaults to zero or false.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * expiresTime maps to vip_expires_time, while timestamp, isVip and updateTime keep their property
 * names.
 */
@Keep
data class OrderInfo(
    @c("vip_expires_time") val expiresTime: Long = 0,
    val timestamp: Long = 0,
    val isVip: Boolean = false,
    val updateTime: Long = 0,
    @c("pay_sts") val paySts: Int = 0,
    @c("product_id") val productId: Int = 0,
)
