/*
 * Holds two Int view counts; Keep protects the field names from code shrinking.
 */
package com.melmedex.app.alroria.api.model.event

import androidx.annotation.Keep

@Keep
data class EventVideoCount(
    val totalCount: Int,  /* 累计收看 */
    val dayCount: Int   /* 每日收看 */
)
