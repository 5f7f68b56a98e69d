/*
 * A function reference object, usable as a (Long, ChannelSegment) -> ChannelSegment lambda. Its
 * single INSTANCE carries the name createSegment, its JVM signature and arity 2.
 */
package t7

// Reference to createSegment: builds the next segment of the same channel
class CreateSegmentReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.FunctionReferenceBase(arity, owner, name, signature, flags),
    Function2<Long, ChannelSegment, ChannelSegment> {

    companion object {
        @JvmField
        val INSTANCE = CreateSegmentReference(
            2, CreateSegmentOwner::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
        )
    }

    /**
     * prev.e must be non-null, otherwise !! throws. The new segment gets 0 as its last argument.
     */
    override fun invoke(id: Long, prev: ChannelSegment): ChannelSegment =
        ChannelSegment(id, prev, prev.e!!, 0)
}
