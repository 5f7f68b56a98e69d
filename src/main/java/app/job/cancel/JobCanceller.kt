/*
 * Adapts a Cancellable into a one-argument completion callback: invoking it with any cause, null
 * included, cancels the target for every tag value.
 */
package app.job.cancel

class JobCanceller(
    private val target: Cancellable,
    private val tag: Int,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (tag) {
            0 -> {
                target.cancel()
            }

            1 -> {
                target.cancel()
            }

            else -> {
                target.cancel()
            }
        }
    }
}
