/*
 * Gson model of a user's unlock record for one third video, holding ad and share counts, with
 * timestamps kept as strings.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Only adNum and shareNum are var, so only the counts can change after construction.
 */
@Keep

data class UnlockVideo(

    @c("ad_num")
    var adNum: Int = 0,
    @c("create_time")
    val createTime: String = "",
    @c("id")
    val id: Int = 0,
    @c("share_num")
    var shareNum: Int = 0,
    @c("third_video_id")
    val thirdVideoId: String = "",
    @c("update_time")
    val updateTime: String = "",
    @c("user_id")
    val userId: String = ""
)
