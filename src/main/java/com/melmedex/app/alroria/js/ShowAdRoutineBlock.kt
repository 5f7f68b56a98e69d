/*
 * Wraps showAdRoutine as a coroutine block: invoke passes the stored ad interface and ignores the
 * scope and completion.
 */
package com.melmedex.app.alroria.js

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The block SJAdInterface launches for showRewardAd: [showAdRoutine]. */
class ShowAdRoutine(
    private val adInterface: SJAdInterface,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showAdRoutine(adInterface)
}
