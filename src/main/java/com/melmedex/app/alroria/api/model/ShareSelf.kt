/*
 * Holds one Gson-read string keyed by a dotted package name, defaulting empty.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShareSelf(@SerializedName("com.yongqing.app.alroria") val comYongqingAppAlroria: String = "")
