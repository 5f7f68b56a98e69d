package app.device

import kotlin.coroutines.CoroutineContext

/** Reports an exception no coroutine caught to the context's handler, else to the thread's. */
object CoroutineErrors {
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun handle(context: CoroutineContext, exception: Throwable) =
        kotlinx.coroutines.handleCoroutineException(context, exception)
}
