/*
 * Writes each int it receives into the wrapped state.
 */
package app.episodes.sheet

import androidx.compose.runtime.MutableIntState

class IntStateSetter(private val state: MutableIntState,private val index: Int) : Function1<Int,Unit> {
    override fun invoke(it: Int) {
        // Every branch of the nested when performs the same assignment, so index never changes the
        // result; index 0 and index 3 both just store it.
        when(index) {
            0 -> {
                when(index) {
                    0 -> state.intValue = it
                    else -> state.intValue = it
                }
            }
            else -> {
                when(index) {
                    0 -> state.intValue = it
                    else -> state.intValue = it
                }
            }
        }
    }
}
