/*
 * Tests a finder whose first argument picks a mode: 0 finds any listed char, 1 any listed string
 * (case-blind when the flag is true), and 2 joins two coroutine contexts. A match comes back as
 * start index to length, or null when nothing matches.
 */
package text.search

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

class DelimiterFinderTest {
    @Test
    fun charDelimitersMatchOneCharacter() {
        val finder = DelimiterFinder(0, charArrayOf(',', ';'), false)
        assertEquals(3 to 1, finder("abc;d,e", 0))
        assertEquals(5 to 1, finder("abc;d,e", 4))
        assertNull(finder("abcde", 0))
    }

    @Test
    fun stringDelimitersTakeTheEarliestThenListOrder() {
        val finder = DelimiterFinder(1, listOf("bc", "b"), true)
        // Both "bc" and "b" match at index 1, and the first listed, "bc", wins, giving length 2.
        assertEquals(1 to 2, finder("aBCd", 0))
        // A start of -3 is expected to act as 0, where the empty string matches with length 0.
        assertEquals(0 to 0, DelimiterFinder(1, listOf("x", ""), false)("ab", -3))
    }

    @Test
    fun otherModesJoinContexts() {
        assertEquals(Dispatchers.IO, DelimiterFinder(2, null, false)(EmptyCoroutineContext, Dispatchers.IO))
    }
}
