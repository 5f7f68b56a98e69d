/*
 * Builds a no-argument callback that resets the active index to -1, then forwards its fixed
 * action.
 */
package app.ui.play

import androidx.compose.runtime.MutableIntState

class CountdownActionLambda(private val onAction: (PlayAction) -> Unit, private val activeIndex: MutableIntState, private val action: PlayAction) : () -> Unit {
    override fun invoke() {
        activeIndex.intValue = -1
        onAction(action)
    }
}
