/*
 * Groups three nested share settings under the JSON keys self, session and timeline.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Missing keys yield default-built instances.
 */
@Keep
data class ShareAppId(
    @c("self") val shareSelf: ShareSelf = ShareSelf(),
    @c("session") val shareSession: ShareSession = ShareSession(),
    @c("timeline") val shareTimeline: ShareTimeline = ShareTimeline()
)
