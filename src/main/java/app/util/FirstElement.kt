package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value [flow] emits. */
suspend fun <T> firstElement(flow: Flow<T>): T = flow.first()
