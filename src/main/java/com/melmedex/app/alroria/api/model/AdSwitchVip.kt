/*
 * Same four flags and JSON keys as AdSwitchFree, kept as a separate type.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

/**
 * Each flag defaults to false when its key is absent from the JSON.
 */
@Keep
data class AdSwitchVip(
    @c("banner")
    val banner: Boolean = false,
    @c("draw")
    val draw: Boolean = false,
    @c("interstitial")
    val interstitial: Boolean = false,
    @c("open")
    val open: Boolean = false
)
