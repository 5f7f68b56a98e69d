package t7

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

class TickerProducer(
    @JvmField val mode: Int,
    @JvmField val delayMillis: Long,
    @JvmField val initialDelayMillis: Long
) : suspend (ProducerScope<Unit>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Unit>) {
        // Only the first two modes do any work
        val ordinal = z.EnumOrdinals.ordinal(mode)
        if (ordinal != 0) {
            if (ordinal == 1) {
                // Both working branches need scope to be a SendChannel, or the cast throws
                // ClassCastException.
                q1.Tickers.fixedDelayTicker(delayMillis, initialDelayMillis, scope as SendChannel<Unit>)
            }
        } else {
            q1.Tickers.fixedPeriodTicker(delayMillis, initialDelayMillis, scope as SendChannel<Unit>)
        }
    }
}
