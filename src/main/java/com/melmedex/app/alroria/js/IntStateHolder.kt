/*
 * Holds one app-wide Compose Int state that starts at 0; JvmField exposes it to Java as a plain
 * static field.
 */
package com.melmedex.app.alroria.js

import androidx.compose.runtime.mutableStateOf

object IntStateHolder {
    @JvmField
    val counter = mutableStateOf(0)
}
