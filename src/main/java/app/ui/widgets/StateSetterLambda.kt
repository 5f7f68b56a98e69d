package app.ui.widgets

import androidx.compose.runtime.MutableState

/** Stores each Boolean it is handed into [state]; type 1 is the play screen's switching flag. */
class StateSetterLambda(private val state: MutableState<Boolean>, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
