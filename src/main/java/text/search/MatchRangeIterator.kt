/*
 * Splits an input into the ranges between successive finder matches and yields them lazily.
 * calcNext computes one range ahead, and nextState records whether that range is pending (-1),
 * exhausted (0) or ready (1), so hasNext and next can be called in any order.
 */
package text.search

class MatchRangeIterator(private val source: MatchSequence) : Iterator<IntRange> {
    private var currentRange: IntRange? = null

    private var nextState: Int = -1

    private var currentStartIndex: Int = source.startIndex.coerceIn(0, source.input.length)

    /**
     * Where the finder searches next; -1 marks that the final range has already been produced.
     */
    private var nextSearchIndex: Int = currentStartIndex


    private var counter = 0

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            currentRange = null
        }
        else {
            val limit = source.limit
            // With limit > 0, the limit-th range takes the rest of the input, e.g. limit 2 on
            // "a,b,c" gives 0..0 and then 2..4.
            if (limit > 0 && ++counter >= limit || nextSearchIndex > source.input.length) {
                currentRange = currentStartIndex..source.input.lastIndex
                nextSearchIndex = -1
            }
            else {
                val match = source.finder(source.input, nextSearchIndex)
                if (match == null) {
                    currentRange = currentStartIndex..source.input.lastIndex
                    nextSearchIndex = -1
                }
                else {
                    val (index, length) = match
                    currentRange = currentStartIndex until index
                    currentStartIndex = index + length
                    // After an empty match the search moves one past it, so the same position is
                    // not matched again while the next range still starts there.
                    nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                }
            }

            nextState = 1
        }
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = currentRange as IntRange
        currentRange = null
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }
}
