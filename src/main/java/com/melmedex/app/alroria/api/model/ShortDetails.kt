/*
 * Holds one page of ShortDetailsItem entries; unlockVideo stays null unless the response carries
 * "unlock_info".
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShortDetails(
    val list: List<ShortDetailsItem> = emptyList(),
    val page: Int = 0,
    val size: Int = 0,

    @SerializedName("unlock_info")
    val unlockVideo: UnlockVideo? = null
)
