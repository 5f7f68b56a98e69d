/*
 * Wraps an action: with i zero the action's own result is returned, otherwise the action runs and
 * Unit is returned.
 */
package app.settings.flow

class IndexedAction(
    private val action: () -> Any?,
    private val i: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (i == 0) {
            return action()
        }
        runAction()
        return Unit
    }

    fun runAction() {
        if (i == 0) {
            action()
        } else {
            action()
        }
    }
}
