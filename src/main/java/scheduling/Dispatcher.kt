/*
 * Forwards both the dispatch decision and the dispatch itself to delegate, so coroutines run
 * exactly where delegate would run them.
 */
package scheduling

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher that hands every block to [delegate].
 */
class Dispatcher(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext) = delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
