/*
 * Holds four ad flags (banner, draw, interstitial, open) that Gson reads from JSON keys of the
 * same names; c is SerializedName imported under a short alias.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter has a default, so a missing key leaves its flag false.
 */
@Keep
data class AdSwitchFree(
    @c("banner")
    val banner: Boolean = false,
    @c("draw")
    val draw: Boolean = false,
    @c("interstitial")
    val interstitial: Boolean = false,
    @c("open")
    val open: Boolean = false
)
