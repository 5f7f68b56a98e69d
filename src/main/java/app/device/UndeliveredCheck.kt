package app.device

/** Hands an element a channel could not deliver to its handler, collecting what the handler throws. */
object UndeliveredCheck {
    fun callUndelivered(handler: (Any?) -> Unit, element: Any?, existing: Throwable?): Throwable? {
        try {
            handler(element)
        } catch (e: Throwable) {
            if (existing != null && existing.cause !== e) {
                existing.addSuppressed(e)
            } else {
                return RuntimeException("Exception in undelivered element handler for $element", e)
            }
        }
        return existing
    }
}
