/*
 * Gson model of a single entry in ShortDetails.list, mapping snake_case JSON keys to camelCase
 * properties with empty-string or zero defaults. @Keep stops the shrinker from renaming or
 * removing the class, which reflection-based Gson binding relies on.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShortDetailsItem(
    @SerializedName("app_id")
    val appId: String = "",

    @SerializedName("chapter_name")
    val chapterName: String = "",

    @SerializedName("cover")
    val cover: String = "",

    @SerializedName("created_at")
    val createdAt: String = "",

    @SerializedName("deleted")
    val deleted: Int = 0,

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("introduce")
    val introduce: String = "",

    @SerializedName("liked_num")
    val likedNum: Int = 0,

    @SerializedName("lock")
    val lock: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("share_num")
    val shareNum: Int = 0,

    @SerializedName("src")
    val src: String = "",

    @SerializedName("third_chapter_id")
    val thirdChapterId: Int = 0,

    @SerializedName("third_id")
    val thirdId: Int = 0,

    @SerializedName("third_video_id")
    val thirdVideoId: String = "",

    @SerializedName("updated_at")
    val updatedAt: String = "",

    @SerializedName("updated_by")
    val updatedBy: String = "",

    @Transient
    var isFeedAd: Boolean = false
)
