package stateflow

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A MutableStateFlow held by the view models.
 */
interface MutableState2<T> : MutableStateFlow<T>

private class MutableState2Impl<T>(flow: MutableStateFlow<T>) : MutableState2<T>, MutableStateFlow<T> by flow

object StateFlows {
    @JvmStatic
    fun <T> createState(value: T): MutableState2<T> = MutableState2Impl(MutableStateFlow(value))
}
