package app.channel

/** Marker a channel cell holds when it has no element. */
object ChannelSegments {
    @JvmField
    val SENTINEL = Any()
}

/** A channel segment's link to the handler of elements that could not be delivered. */
class ChannelSegmentLink(@JvmField val elementHandler: ((Any?) -> Unit)?)
