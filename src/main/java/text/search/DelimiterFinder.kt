/*
 * Locates the next delimiter in a character sequence and returns its start and length, or null
 * when there is none. DelimiterFinder picks a character-set search or a string-list search by
 * targetMode and exposes it as a two-argument callback.
 */
package text.search

import kotlin.coroutines.CoroutineContext

/**
 * Matches a single character, so the reported length is always 1; a miss gives null instead of -1.
 */
private fun CharSequence.findAnyOf(
    ignoreCase: Boolean,
    delimiters: CharArray,
    startIndex: Int
): Pair<Int, Int>? = indexOfAny(delimiters, startIndex, ignoreCase).takeIf { it >= 0 }?.let { it to 1 }

private fun CharSequence.findAnyOf(
    ignoreCase: Boolean,
    delimiters: List<String>,
    startIndex: Int
): Pair<Int, String>? {
    // A single case-sensitive delimiter goes straight to indexOf.
    if (!ignoreCase && delimiters.size == 1) {
        val delimiter = delimiters.first()
        val index = indexOf(delimiter, startIndex)
        return if (index < 0) null else index to delimiter
    }
    else {
        val indices = if (startIndex < 0) 0 else startIndex
        // Tries each index from startIndex (a negative value becomes 0) through length. At one
        // index the earliest listed delimiter wins, e.g. "a,b;c" with [";", ","] from 0 gives 1 to
        // ",".
        return indices.rangeTo(length).iterator().asSequence().map { index ->
            delimiters.asSequence().map { delimiter ->
                if (regionMatches(index, delimiter, 0, delimiter.length, ignoreCase))
                    index to delimiter
                else
                    null
            }.filterNotNull().firstOrNull()
        }.filterNotNull().firstOrNull()
    }
}

class DelimiterFinder(
    val targetMode: Int,
    val targetArray: Any?,
    val ignoreCase: Boolean
): (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    fun find(csq: CharSequence, startIndex: Int): Pair<Int, Int>? = when(targetMode) {
        // Mode 0 expects a CharArray; any other mode expects a List<String>, and the matched
        // string is reduced to its length.
        0   ->  csq.findAnyOf(ignoreCase = ignoreCase, delimiters = targetArray as CharArray, startIndex = startIndex)
        else  ->  csq.findAnyOf(ignoreCase = ignoreCase, delimiters = targetArray as List<String>, startIndex = startIndex)
            ?.let { (index, delimiter) -> index to delimiter.length }
    }

    // Modes 0 and 1 search for delimiters; any other mode joins coroutine contexts.
    override fun invoke(first: Any?, second: Any?): Any? = when(targetMode) {
        0   ->  find(first as CharSequence, (second as Number).toInt())
        1   ->  find(first as CharSequence, (second as Number).toInt())
        else ->  (first as CoroutineContext).plus(second as CoroutineContext.Element)
    }
}
