/*
 * Top-level config that nests a function section, a global section and a payment list.
 */
package com.melmedex.app.alroria.api.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c

/**
 * Missing keys fall back to default-constructed sections and an empty list.
 */
@Keep
data class AppConfig(
    @c("function")
    val function: Function = Function(),
    @c("global")
    val global: Global = Global(),
    @c("payment")
    val payment: List<Payment> = emptyList()
)
