/*
 * A no-argument function whose every call returns null.
 */
package app.settings.flow

object NullLambda : () -> Any? {
    override fun invoke(): Any? {
        return null
    }
}
