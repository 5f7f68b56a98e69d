/*
 * Maps nine package-name JSON keys to string fields through SerializedName, since a dotted key
 * cannot be a Kotlin property name.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves keys
 * absent from the JSON as empty strings.
 */
@Keep
data class ShareTimeline(
  @SerializedName("com.android.browser") val comAndroidBrowser: String = "",
  @SerializedName("com.baidu.searchbox") val comBaiduSearchbox: String = "",
  @SerializedName("com.heytap.browser") val comHeytapBrowser: String = "",
  @SerializedName("com.huawei.browser") val comHuaweiBrowser: String = "",
  @SerializedName("com.sec.android.app.sbrowser") val comSecAndroidAppSbrowser: String = "",
  @SerializedName("com.tencent.mobileqq") val comTencentMobileqq: String = "",
  @SerializedName("com.tencent.mtt") val comTencentMtt: String = "",
  @SerializedName("com.UCMobile") val comUCMobile: String = "",
  @SerializedName("com.vivo.browser") val comVivoBrowser: String = ""
)
