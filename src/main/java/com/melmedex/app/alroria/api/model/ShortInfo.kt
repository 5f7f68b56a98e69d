package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

//短剧信息
@Keep
data class ShortInfo(
    @c("app_id")
    val appId: String = "",
    @c("category_id")
    val categoryId: Int = 0,
    @c("category_name")
    val categoryName: String = "",
    @c("cover")
    val cover: String = "",
    @c("created_at")
    val createdAt: String = "",
    @c("deleted")
    val deleted: Int = 0,
    @c("gender")
    val gender: Int = 0,
    @c("id")
    val id: Int = 0,
    @c("introduce")
    val introduce: String = "",
    @c("is_end")
    val isEnd: Int = 0,
    @c("is_hot")
    val isHot: Int = 0,
    @c("is_new")
    val isNew: Int = 0,
    @c("is_vip")
    val isVip: Int = 0,
    @c("max_chapter")
    val maxChapter: Int = 0,
    @c("name")
    val name: String = "",
    @c("online_time")
    val onlineTime: Long = 0L,
    @c("tag")
    val tag: String = "",
    @c("third_video_id")
    val thirdVideoId: Int = 0,
    @c("unlock")
    val unlock: Int = 0,
    @c("updated_at")
    val updatedAt: String = "",
    @c("updated_by")
    val updatedBy: String = ""
)
