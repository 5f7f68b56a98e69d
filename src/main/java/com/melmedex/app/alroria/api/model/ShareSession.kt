/*
 * Maps a JSON object keyed by Android package names to one string field per key; the
 * SerializedName keys carry the dots that Kotlin property names cannot.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields, which Gson finds by reflection.
 */
@Keep
data class ShareSession(
  @SerializedName("com.baidu.input") val comBaiduInput: String = "",
  @SerializedName("com.qiyi.video") val comQiyiVideo: String = "",
  @SerializedName("com.sina.weibo") val comSinaWeibo: String = "",
  @SerializedName("com.tencent.android.qqdownloader") val comTencentAndroidQqdownloader: String = "",
  @SerializedName("com.tencent.mobileqq") val comTencentMobileqq: String = "",
  @SerializedName("com.tencent.qqlive") val comTencentQqlive: String = "",
  @SerializedName("com.tencent.weishi") val comTencentWeishi: String = "",
  @SerializedName("com.youku.phone") val comYoukuPhone: String = ""
)
