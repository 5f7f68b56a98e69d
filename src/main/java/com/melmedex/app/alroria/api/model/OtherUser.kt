/*
 * Gson model that maps two integer ids to snake_case JSON keys, each defaulting to zero when
 * absent.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class OtherUser(
    @c("android_tf_ad_reward_id")
    val androidTfAdId: Int = 0,
    @c("ios_tf_ad_reward_id")
    val iosTfAdId: Int = 0
)
