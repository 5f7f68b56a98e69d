package t7

/**
 * One segment of a channel's cell list: its id, the segment before it, the channel it belongs to
 * and the count of pointers that hold it.
 */
class ChannelSegment(
    @JvmField val id: Long,
    @JvmField val prev: ChannelSegment?,
    @JvmField val e: Any?,
    @JvmField var pointers: Int,
)
