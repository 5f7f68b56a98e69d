/*
 * Builds a report payload under snake_case keys; only shushuId and androidId must be given, and
 * the other fields fall back to empty strings or zero.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * ecpm is a Double and platform an Int, and both default to zero when the caller omits them.
 */
@Keep
data class ReportBody(
    @c("shushu_id")
    val shushuId: String,
    @c("android_id")
    val androidId: String,
    @c("oaid")
    val oaid: String = "",
    @c("user_id")
    val userId: String = "",
    @c("report_type")
    val reportType: String = "",
    @c("ecpm")
    val ecpm: Double = 0.0,
    @c("platform")
    val platform: Int = 0
)
