/*
 * Immutable video record whose fields survive shrinking via @Keep.
 */
package com.melmedex.app.alroria.ui.state

import androidx.annotation.Keep

@Keep
data class VideoData(
    val videoId: Int,
    val maxChapter: Int,
    val unlock: Int,
)
