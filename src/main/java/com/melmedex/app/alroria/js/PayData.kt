/*
 * Holds two Int ids; Keep protects the class and its field names from code shrinking.
 */
package com.melmedex.app.alroria.js

import androidx.annotation.Keep

@Keep
internal data class PayData(
    val productId: Int,
    val payWay: Int
)
