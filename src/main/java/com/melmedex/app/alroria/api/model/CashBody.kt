/*
 * Body with an amount and an integer type, both defaulting to zero.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

/**
 * Without SerializedName, the property names themselves serve as the JSON keys.
 */
@Keep
data class CashBody(val amount: Double = 0.0, val type: Int = 0)
