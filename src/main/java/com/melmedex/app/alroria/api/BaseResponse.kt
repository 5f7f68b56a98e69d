/*
 * Generic envelope that pairs a numeric code and a message with a payload whose type is given by
 * T.
 */
package com.melmedex.app.alroria.api

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
