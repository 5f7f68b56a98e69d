/*
 * Gson model for one product entry; SerializedName is imported under the alias c, so each @c names
 * the JSON key for the field below it.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * All fields have defaults, which gives Gson a no-arg constructor; originalPrice is an Int while
 * price is a Double, so comparing them needs a conversion.
 */
@Keep
data class Payment(
    @c("create_time")
    val createTime: String = "",
    @c("desc")
    val desc: String = "",
    @c("expires_days")
    val expiresDays: Int = 0,
    @c("name")
    val name: String = "",
    @c("original_price")
    val originalPrice: Int = 0,
    @c("price")
    val price: Double = 0.0,
    @c("product_id")
    val productId: Int = 0,
    @c("update_time")
    val updateTime: String = "",
    @c("pay_sts")
    val paySts: Int = 0
)
