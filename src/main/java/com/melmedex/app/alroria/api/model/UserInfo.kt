/*
 * Holds the user record that Gson fills from the JSON keys named in the aliased SerializedName
 * annotations, and that Room stores as a table keyed by userId.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName as c

/**
 * Room skips the two Ignore fields, so rows read back keep their defaults: an empty AppConfig and
 * "tencent".
 */
@Keep
@Entity
data class UserInfo(
    @PrimaryKey
    @c("user_id") var userId: String = "",
    @c("avatar") var avatar: String = "",
    @c("from") var from: Int = 0,
    @c("nickname") var nickname: String = "",
    @c("pid") var pid: Int = 0,
    @c("shushu_id") var shushuId: String = "",
    @c("tf_type") var tfType: Int = 0,
    @c("timestamp") var timestamp: Long = 0,
    @c("token") var token: String = "",
    @c("user_ip") var userIp: String = "",
    @c("vipExpiresTime") var vipExpiresTime: Long = 0,
    @Ignore
    @c("config") var config: AppConfig = AppConfig(),
    @Ignore
    @c("appstoreChannel") var appstoreChannel: String = "tencent"
)
