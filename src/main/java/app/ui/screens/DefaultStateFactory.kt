/*
 * Provides zero-argument factories chosen by index: indices 0 and 1 build a new
 * mutableStateOf(false) on each call, and any other index returns Unit.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf

class DefaultStateFactory(val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0, 1 -> mutableStateOf(false)
            else -> Unit
        }
    }

    companion object {
        val falseStateFactory = DefaultStateFactory(0)
        val falseStateFactoryAlt = DefaultStateFactory(1)
        val unitFactory = DefaultStateFactory(2)
        val unitFactoryAlt = DefaultStateFactory(3)
    }
}
