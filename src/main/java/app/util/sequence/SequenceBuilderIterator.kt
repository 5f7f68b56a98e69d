/*
 * Runs a suspending builder block as an iterator. hasNext resumes the block until it yields a
 * value or finishes, and yield stores the value and suspends, saving the block's continuation in
 * nextStep.
 */
package app.util.sequence

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/** The iterator of a sequence builder: nextStep is the builder block, resumed for each value it yields. */
class SequenceBuilderIterator : Iterator<Any?>, Continuation<Unit> {
    var nextStep: Continuation<Unit>? = null
    /**
     * 0 means no value is ready, 1 means a yielded value is waiting, and 2 means the block
     * finished.
     */
    private var state = 0
    private var value: Any? = null

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun hasNext(): Boolean {
        while (state == 0) {
            val step = nextStep ?: return false
            nextStep = null
            step.resume(Unit)
        }
        return state == 1
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        state = 0
        return value.also { value = null }
    }

    suspend fun yield(item: Any?) {
        value = item
        state = 1
        suspendCoroutineUninterceptedOrReturn<Unit> { nextStep = it; COROUTINE_SUSPENDED }
    }

    override fun resumeWith(result: Result<Unit>) {
        // Rethrows any exception the block ended with, so it comes out of the resume call in
        // hasNext.
        result.getOrThrow()
        state = 2
    }
}
