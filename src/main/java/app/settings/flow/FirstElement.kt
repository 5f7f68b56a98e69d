package app.settings.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value this flow emits. */
suspend fun <T> Flow<T>.firstElement(): T = first()
