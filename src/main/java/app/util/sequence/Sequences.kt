package app.util.sequence

/** Values from [initial], each next one from [nextFunction] of the last, until null. */
class GeneratorSequence<T : Any>(
    val initial: () -> T?,
    val nextFunction: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}

/** The elements of [sequence] from index [dropCount] up to, not including, index [takeCount]. */
class DropTakeSequence<T : Any>(
    val sequence: Sequence<T>,
    val dropCount: Int,
    val takeCount: Int,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}
