/*
 * Maps snake_case JSON keys to fields; the two ad id properties leave out the word reward that
 * appears in their keys.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

/**
 * The ids default to 0 and the two show flags to false when their keys are absent.
 */
@Keep
data class FxUser(
    @c("android_tf_ad_reward_id")
    val androidTfAdId: Int = 0,
    @c("ios_tf_ad_reward_id")
    val iosTfAdId: Int = 0,
    @c("is_show_init_money")
    val isShowInitMoney: Boolean = false,
    @c("is_show_redpacket")
    val isShowRedpacket: Boolean = false
)
