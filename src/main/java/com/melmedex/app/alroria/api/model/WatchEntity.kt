/*
 * Room table of per-video watch state, with at most one row per videoId.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class WatchEntity(
    @PrimaryKey
    val videoId: Int,
    var index: Int = 0,
    var progress: Long = 0,
    var isCollected: Boolean = false,
    var lastPlayDate: Long = 0,
)
