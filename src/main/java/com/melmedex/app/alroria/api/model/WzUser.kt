/*
 * Reads per-platform ad reward ids and two display flags from JSON; keys missing from it keep
 * their zero or false defaults.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

@Keep
data class WzUser(
    @c("android_tf_ad_reward_id") val androidTfAdId: Int = 0,
    @c("ios_tf_ad_reward_id") val iosTfAdId: Int = 0,
    @c("is_show_init_money") val isShowInitMoney: Boolean = false,
    @c("is_show_redpacket") val isShowRedpacket: Boolean = false,
)
