/*
 * Small tests for separate pieces. They cover TypeToken's type capture for Gson, EncodedPayload's
 * byte layout, exact-double and rounding-mode switch tables, generator and drop/take sequences,
 * delimiter splitting, and coroutine helpers: main-handler dispatchers, segment factories, cancel
 * handlers, a ticker producer, and a SqliteCompat call. Each test builds its own objects, and they
 * share no state.
 */
package t7

import android.os.Handler
import android.os.Looper
import app.json.typetoken.TypeToken
import app.sqlite.SqliteCompat
import app.sync.CancelHandler
import app.sync.CancelOwner
import app.sync.CancelState
import app.sync.CreateSegmentFn
import app.sync.SemaphoreSegment
import app.util.sequence.DropTakeSequence
import app.util.sequence.GeneratorSequence
import com.google.gson.Gson
import crypto.EmptyEncoding
import crypto.EncodedPayload
import crypto.Utf8Encoding
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import math.util.Doubles
import math.util.RoundingModeMapA
import options.PayloadOptions
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.search.DelimiterFinder
import text.search.MatchSequence

@RunWith(RobolectricTestRunner::class)
class FragmentPiecesTest {
    @Test
    fun typeTokenCapturesTheTypeForGson() {
        // The anonymous subclass keeps List<Int> as a runtime type, which lets Gson produce a list
        // of Ints.
        val type = object : TypeToken<List<Int>>() {}.type
        assertEquals(listOf(1, 2, 3), Gson().fromJson<List<Int>>("[1,2,3]", type))
        // Tokens are equal when their captured types are equal, however each token was built.
        assertEquals(object : TypeToken<List<Int>>() {}, TypeToken<Any>(type))
        assertEquals("Must only create direct subclasses of TypeToken",
            assertThrows(IllegalStateException::class.java) { IndirectToken() }.message)
    }

    open class ListToken : TypeToken<List<Int>>()
    class IndirectToken : ListToken()

    @Test
    fun payloadLaysOutItsFields() {
        /**
         * Bytes 0–10 hold a leading 1, the two chars of "ab", and the long in little-endian order
         * (08 down to 01). Bytes 13–17 hold 1, 3 and the three UTF-8 bytes of "hé". Bytes 18–19
         * hold 0x0201 low byte first. The total is 27.
         */
        val payload = EncodedPayload.create("ab", 0x0102030405060708L, Utf8Encoding("hé"), 0x0201, PayloadOptions())
        val bytes = payload.value as ByteArray
        assertEquals(27, bytes.size)
        assertArrayEquals(byteArrayOf(1, 'a'.code.toByte(), 'b'.code.toByte(), 8, 7, 6, 5, 4, 3, 2, 1), bytes.copyOf(11))
        assertArrayEquals(byteArrayOf(1, 3) + "hé".toByteArray(), bytes.copyOfRange(13, 18))
        assertArrayEquals(byteArrayOf(1, 2), bytes.copyOfRange(18, 20))
        assertEquals(0.toByte(), bytes[22])
        /**
         * With an empty encoding the payload is 24 bytes, three fewer than above, which matches
         * the missing three bytes of "hé".
         */
        assertEquals(24, (EncodedPayload.create("xy", 0, EmptyEncoding(), 0, PayloadOptions()).value as ByteArray).size)
        /**
         * The string must have at least two characters; a single one runs past its end.
         */
        assertThrows(StringIndexOutOfBoundsException::class.java) { EncodedPayload.create("x", 0, EmptyEncoding(), 0, PayloadOptions()) }
    }

    @Test
    fun wholeDoublesAndRoundingCases() {
        // Only finite whole values count, including -0.0 and 1e300; fractions, the smallest
        // subnormal, NaN and the infinities do not.
        assertTrue(Doubles.isExactDouble(3.0))
        assertTrue(Doubles.isExactDouble(-0.0))
        assertTrue(Doubles.isExactDouble(1e300))
        assertFalse(Doubles.isExactDouble(2.5))
        assertFalse(Doubles.isExactDouble(Double.MIN_VALUE))
        assertFalse(Doubles.isExactDouble(Double.NaN))
        assertFalse(Doubles.isExactDouble(Double.NEGATIVE_INFINITY))
        // The entry for HALF_EVEN's ordinal in this switch table is 8.
        assertEquals(8, RoundingModeMapA.`$SwitchMap$java$math$RoundingMode`[RoundingMode.HALF_EVEN.ordinal])
    }

    @Test
    fun sequencesGenerateDropTakeAndSplit() {
        // The sequence starts at 1, and each next value is the previous plus one until 4, after
        // which null ends it.
        val generated = GeneratorSequence({ 1 }, { if (it < 4) it + 1 else null })
        assertEquals(listOf(1, 2, 3, 4), generated.toList())
        // The third argument is an end index, not a count: dropping 2 from 1..10 and stopping
        // before index 5 gives 3, 4, 5.
        assertEquals(listOf(3, 4, 5), DropTakeSequence((1..10).asSequence(), 2, 5).toList())
        val it = DropTakeSequence(sequenceOf(1), 0, 1).iterator()
        it.next()
        // A one-element iterator throws NoSuchElementException on a second next.
        assertThrows(NoSuchElementException::class.java) { it.next() }

        @Suppress("UNCHECKED_CAST")
        val finder = DelimiterFinder(0, charArrayOf(','), false) as (CharSequence, Int) -> Pair<Int, Int>?
        assertEquals(listOf("a", "b", "", "c"), MatchSequence("a,b,,c", 0, 0, finder).map { "a,b,,c".substring(it) }.toList())
        // A limit of 2 stops after the first split, so the rest of the string, commas included,
        // forms the second piece.
        assertEquals(listOf("a", "b,,c"), MatchSequence("a,b,,c", 0, 2, finder).map { "a,b,,c".substring(it) }.toList())
    }

    @Test
    fun coroutinePieces(): Unit = runBlocking {
        val handler = s7.MainHandlerDispatcher.asyncHandler(Looper.getMainLooper())
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(s7.MainHandlerDispatcher.dispatcherOf(handler) is CoroutineDispatcher)
        assertTrue((s7.MainHandlerDispatcher.main as Any?) is CoroutineDispatcher)
        // The cast returns the element when it is a dispatcher, and null for a context element
        // that is not, such as a Job.
        assertSame(Dispatchers.IO, r7.DispatcherCast.DISPATCHER.invoke(Dispatchers.IO))
        assertNull(r7.DispatcherCast.DISPATCHER.invoke(Job()))

        val first = ChannelSegment(0, null, "channel", 0)
        // The next segment gets id 1, points back to the first segment, and carries the same
        // channel object.
        val next = CreateSegmentReference.INSTANCE.invoke(1L, first)
        assertEquals(1L, next.id)
        assertSame(first, next.prev)
        assertSame("channel", next.e)
        val segment = CreateSegmentFn(5L, null) as SemaphoreSegment
        assertEquals(5L, segment.id)

        val owner = CancelOwner()
        owner.lock("me")
        // Invoking the handler with a cancellation unlocks the mutex held by the owner "me".
        CancelHandler(owner, CancelState("me"), 1).invoke(CancellationException())
        assertFalse(owner.isLocked)

        val ticks = produce<Unit>(Dispatchers.Default) { TickerProducer(1, 5L, 0L).invoke(this) }
        // Three ticks arriving proves the producer keeps sending; cancelling stops it.
        repeat(3) { ticks.receive() }
        ticks.cancel()
        // A null database makes execSQL throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException::class.java) { SqliteCompat.execSQL(null, "select 1", null) }
    }
}
