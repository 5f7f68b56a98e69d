/*
 * Holds app-wide settings that Gson reads from JSON. Each property is bound to a wire key through
 * the aliased SerializedName annotation c, and nested objects group the ad, review and share
 * settings.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter has a default, so the class gets a no-arg constructor and keys missing from the
 * JSON keep these defaults; isAutoShowRewardAd has no key and starts true.
 */
@Keep
data class Global(
    @c("activityType") val activityType: String = "",
    @c("adSwitchFree") val adSwitchFree: AdSwitchFree = AdSwitchFree(),
    @c("adSwitchVip") val adSwitchVip: AdSwitchVip = AdSwitchVip(),
    @c("initShareGuide") val initShareGuide: Boolean = false,
    @c("initialRewardMoney") val initialRewardMoney: Double = 0.0,
    @c("inviteVideoId") val inviteVideoId: Int = 0,
    @c("iosReview") val iosReview: Review = Review(),
    @c("isRequestAndroidPermission") val isRequestAndroidPermission: Boolean = false,
    @c("recommDramaId") val recommDramaId: Int = 0,
    @c("review") val review: Review = Review(),
    @c("shareText") val shareText: ShareText = ShareText(),
    @c("shareUnlockFailedRate") val shareUnlockFailedRate: Int = 0,
    @c("shareUnlockNum") val shareUnlockNum: Int = 0,
    @c("watchVideoUnlockNum") val watchVideoUnlockNum: Int = 0,
    val isAutoShowRewardAd: Boolean = true,
)
