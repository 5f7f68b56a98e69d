package metrics

import java.util.concurrent.Executors

/** Runs ad-network load work off the calling thread, one task at a time. */
object MetricStore {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "metric-store").apply { isDaemon = true } }

    @JvmStatic
    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}
