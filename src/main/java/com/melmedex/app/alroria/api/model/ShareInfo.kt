/*
 * Gathers app IDs, invite content, a money amount, ShareData entries and a ShareType into one
 * payload.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * JSON keys differ from property names, such as appid for shareAppId.
 */
@Keep
data class ShareInfo(
    @c("appid") val shareAppId: ShareAppId = ShareAppId(),
    @c("invite") val shareInvite: ShareInvite = ShareInvite(),
    @c("money") val money: Double = 0.0,
    @c("sharedata") val shareData: List<ShareData> = listOf(),
    @c("sharetype") val shareType: ShareType = ShareType()
)
