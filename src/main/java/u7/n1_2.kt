package u7

import kotlinx.coroutines.flow.MutableStateFlow

/** kotlinx MutableStateFlow under its shrunk name; i() sets the value. */
class n1_2(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun i(value: Any?) {
        this.value = value
    }
}
