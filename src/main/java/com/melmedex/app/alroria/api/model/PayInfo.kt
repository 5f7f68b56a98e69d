/*
 * Gson model for payment data whose JSON keys are the property names exactly as written, because
 * no field carries @SerializedName.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor and missing keys
 * keep these values; only wxPayInfo can be null.
 */
@Keep
data class PayInfo(
    val orderId: String = "",
    val mbOrderId: String = "",
    val aliPayInfo: String = "",
    val wxPayInfo: WxPayInfo? = null
)
