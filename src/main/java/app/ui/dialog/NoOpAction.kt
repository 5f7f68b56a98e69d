/*
 * Shared callback whose invocation has no effect.
 */
package app.ui.dialog

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
