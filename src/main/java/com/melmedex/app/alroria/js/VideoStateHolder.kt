/*
 * Holds app-wide video state: a Compose visibility flag that starts false, and a current video in
 * a plain field, so Compose does not observe changes to it.
 */
package com.melmedex.app.alroria.js

import androidx.compose.runtime.mutableStateOf

import com.melmedex.app.alroria.ui.state.VideoData

object VideoStateHolder {
    @JvmField
    val visibleState = mutableStateOf(false)
    @JvmField
    var currentVideo: VideoData? = null
}
