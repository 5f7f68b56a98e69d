package text.search

/**
 * The ranges of [input] between the delimiters that [finder] locates from [startIndex]; at most
 * [limit] ranges when limit is positive.
 */
class MatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val finder: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
