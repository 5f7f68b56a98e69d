package r7

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class DispatcherCast(@JvmField val kind: Int) : Function1<CoroutineContext.Element?, Any?> {

    companion object {
        @JvmField
        val DISPATCHER = DispatcherCast(0)
    }

    /**
     * Nonzero kind keeps only ExecutorCoroutineDispatcher elements and zero keeps only
     * CoroutineDispatcher; anything else becomes null.
     */
    override fun invoke(elem: CoroutineContext.Element?): Any? {
        if (kind != 0) {
            return elem as? ExecutorCoroutineDispatcher
        }
        return elem as? CoroutineDispatcher
    }
}
