/*
 * Groups four user sections read from the fx_user, other_user, pt_user and wz_user JSON keys.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

/**
 * A key absent from the JSON leaves a default-constructed section in its place.
 */
@Keep
data class Function(
    @c("fx_user")
    val fxUser: FxUser = FxUser(),
    @c("other_user")
    val otherUser: OtherUser = OtherUser(),
    @c("pt_user")
    val ptUser: PtUser = PtUser(),
    @c("wz_user")
    val wzUser: WzUser = WzUser()
)
