/*
 * Wraps deleteFavoriteRoutine and deleteHistoryRoutine as coroutine blocks. Each block keeps the
 * interface and the video-id string it was built with, and invoke hands both to its routine. The
 * scope and the completion argument are ignored.
 */
package com.melmedex.app.alroria.js

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The JavaScript interfaces launch these blocks; each runs the suspend function of its name.

class DeleteFavoriteRoutine(
    private val videoInterface: VideoInterface,
    private val videoIds: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteFavoriteRoutine(videoInterface, videoIds)
}

class DeleteHistoryRoutine(
    private val videoInterface: VideoInterface,
    private val videoIds: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteHistoryRoutine(videoInterface, videoIds)
}
