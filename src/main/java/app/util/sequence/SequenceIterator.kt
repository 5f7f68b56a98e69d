package app.util.sequence

/**
 * Iterator shared by [DropTakeSequence] and [GeneratorSequence]; [mode] selects which of the two is walked.
 */
class SequenceIterator<T : Any> : Iterator<T> {
    // 0 walks a GeneratorSequence, 1 walks a DropTakeSequence
    private val mode: Int
    /**
     * A GeneratorSequence or a DropTakeSequence, cast back according to mode.
     */
    private val source: Any
    // the last generated value, or the underlying iterator of a DropTakeSequence
    private var current: Any?
    // generator: -2 not started, -1 value consumed, 0 finished, 1 value ready; drop/take: elements passed so far
    private var state: Int

    constructor(sequence: DropTakeSequence<T>) {
        mode = 1
        source = sequence
        current = sequence.sequence.iterator()
        state = 0
    }

    @Suppress("UNCHECKED_CAST")
    private fun computeNext() {
        val generator = source as GeneratorSequence<T>
        val retVal: T? = if (state == -2) {
            generator.initial()
        } else {
            // current is non-null here, since state -1 is reached only after a ready value.
            generator.nextFunction(current!! as T)
        }
        current = retVal
        state = if (retVal == null) 0 else 1
    }

    @Suppress("UNCHECKED_CAST")
    private fun drop() {
        // Skipping happens lazily on the first hasNext or next. state counts the dropped elements
        // too, so takeCount acts as an end index: with dropCount 2 and takeCount 5, three elements
        // are returned.
        while (state < (source as DropTakeSequence<T>).dropCount && (current as Iterator<T>).hasNext()) {
            (current as Iterator<T>).next()
            state++
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun hasNext(): Boolean {
        if (mode == 0) {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }
        drop()
        return state < (source as DropTakeSequence<T>).takeCount && (current as Iterator<T>).hasNext()
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (mode == 0) {
            if (state < 0) {
                computeNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            val result = current as T
            // Marks the value consumed so the next hasNext computes the following one.
            state = -1
            return result
        }
        drop()
        if (state >= (source as DropTakeSequence<T>).takeCount) {
            throw NoSuchElementException()
        }
        state++
        return (current as Iterator<T>).next()
    }

    constructor(sequence: GeneratorSequence<T>) {
        mode = 0
        source = sequence
        current = null
        state = -2
    }
}
