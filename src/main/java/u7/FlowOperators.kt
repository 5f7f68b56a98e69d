package u7

import app.alroria.coroutine.ShortListFetcher
import app.coroutine.asSuspend
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

// kotlinx.coroutines.flow operators taking Java suspend lambdas (SuspendLambda classes) as their
// blocks.

/** flow { }: each collection fetches the episode list once and emits it. */
fun shortListFlow(fetcher: ShortListFetcher): Flow<List<ShortDetailsItem>?> = flow { fetcher.fetch(this) }

/** catch { }: a failure upstream goes to [handler] (collector, throwable). */
@Suppress("UNCHECKED_CAST")
fun <T> catchWith(upstream: Flow<T>, handler: Any): Flow<T> =
    upstream.catch { (handler as suspend FlowCollector<T>.(Throwable) -> Unit)(this, it) }

/** onEach { }: each value goes to [action] before it is passed on. */
@Suppress("UNCHECKED_CAST")
fun <T> onEachWith(upstream: Flow<T>, action: Any, mask: Int): Flow<T> =
    upstream.onEach { (action as suspend (T) -> Unit)(it) }

/** onStart { }: [action] (a Java suspend lambda) runs before the upstream is collected. */
fun <T> onStartWith(action: Any, upstream: Flow<T>): Flow<T> =
    upstream.onStart { asSuspend<FlowCollector<T>, Unit>(action as Function2<*, *, *>)(this) }

/** The body of launchIn: collects [upstream] in the launching scope. */
fun <T> collectBlock(upstream: Flow<T>, context: Any?): suspend CoroutineScope.() -> Unit = { upstream.collect() }
