package q1

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

/**
 * The two ticker loops: each sends Unit to the channel after [initialDelay] ms, then every [period] ms.
 */
object Tickers {
    /** Fixed delay: waits [period] ms after each send has been taken. */
    @JvmStatic
    suspend fun fixedDelayTicker(period: Long, initialDelay: Long, channel: SendChannel<Unit>) {
        delay(initialDelay)
        while (true) {
            channel.send(Unit)
            delay(period)
        }
    }

    /** Fixed period: keeps the ticks on a grid of [period] ms, skipping ticks missed by a slow receiver. */
    @JvmStatic
    suspend fun fixedPeriodTicker(period: Long, initialDelay: Long, channel: SendChannel<Unit>) {
        var deadline = System.currentTimeMillis() + initialDelay
        delay(initialDelay)
        while (true) {
            deadline += period
            channel.send(Unit)
            val now = System.currentTimeMillis()
            if (now > deadline && period > 0) {
                deadline = now + period - (now - deadline) % period
            }
            delay(deadline - now)
        }
    }
}
