/*
 * Checks four separate app.velbedor pieces under Robolectric. Its ELF reader is checked against
 * the host's own /bin/ls. The LogManager writer thread has to deliver posted lines to an Alog. The
 * log-file cleanup runs on a temporary folder, and CloseAllHandler has to finish a live activity.
 * The logging test assigns LogManager.logger, a shared setting, so that logger stays in place
 * after the test ends.
 */
package app.velbedor

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ad.android.alog.Alog
import crashreport.CrashBusHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class VelbedorTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun elfHeaderAndProgramHeadersOfARealBinary() {
        val file = File("/bin/ls")
        val ident = ByteArray(16).also { RandomAccessFile(file, "r").use { f -> f.readFully(it) } }
        // ELF identification byte 4 is the file class, where 2 means 64-bit, and byte 5 is the
        // data encoding, where 2 means big-endian. So bitness 1 selects the 64-bit layout, whose
        // program header entries are 56 bytes instead of 32.
        val bitness = if (ident[4].toInt() == 2) 1 else 0
        FileChannelReader(file).use { reader ->
            val header = ElfFileHeader(ident[5].toInt() == 2, reader, bitness)
            assertEquals(if (bitness == 1) 56 else 32, header.programHeaderEntrySize)
            // The section header table must start past the first 64 bytes and lie inside the file.
            assertTrue(header.sectionHeaderOffset in 64 until file.length())
            val types = (0 until header.programHeaderCount).map {
                ElfProgramHeader(reader, header, it.toLong(), bitness)
            }
            // The value compared here is the ELF segment type, and 3 marks the interpreter
            // segment, whose bytes hold the loader's path. first throws if no such segment exists,
            // so a statically linked binary would fail this test.
            val interp = types.first { it.flags == 3L }
            // The segment's bytes include a trailing NUL, which is why the check below uses
            // startsWith rather than equality.
            val path = ByteBuffer.allocate(interp.size.toInt()).also { reader.readBytes(it, interp.offset, it.capacity()) }
            assertTrue(String(path.array()).startsWith("/lib"))
            // Type 1 is a loadable segment, and the test expects one that starts at file offset 0,
            // so that it covers the ELF header itself.
            assertTrue(types.any { it.flags == 1L && it.offset == 0L })
            assertEquals(0L, HeaderOffsetReader(reader, header, bitness).offset)
        }
    }

    @Test
    fun postedLogsReachAlogOnTheWriterThread() {
        val alog = Alog()
        LogManager.logger = alog
        LogManager.postLog(4, "tag", "hello", null)
        LogManager.postLog(6, "tag", "bad", IllegalStateException("why"))
        val until = System.currentTimeMillis() + 5000
        // postLog hands its lines to a writer thread, so this polls for up to 5 s. The size is
        // read under alog's monitor, the same one the assertions hold.
        while (synchronized(alog) { alog.lines.size } < 2 && System.currentTimeMillis() < until) Thread.sleep(10)
        synchronized(alog) {
            // Each line ends in level/tag: message. A throwable's class and message follow after a
            // newline.
            assertTrue(alog.lines[0].endsWith("4/tag: hello"))
            assertTrue(alog.lines[1].contains("6/tag: bad\njava.lang.IllegalStateException: why"))
        }
        // Level 3 is loggable and 2 is not, which places the threshold between them.
        assertTrue(LogManager.isLoggable(3))
        assertFalse(LogManager.isLoggable(2))
    }

    @Test
    fun clearLogFilesDeletesCachesAndHotFiles() {
        val a = tmp.newFolder("a")
        val b = tmp.newFolder("b")
        // The expected survivors show the rule. The .logCache_ file, .hot and .hoting are deleted,
        // while .alog.hot and plain .log files are kept.
        val names = listOf("a/.logCache_1", "a/keep.log", "b/x.hot", "b/y.hoting", "b/z.alog.hot", "b/keep.log")
        names.forEach { File(tmp.root, it).writeText("") }
        LogManager.clearLogFiles(a.path, b.path)
        assertEquals(listOf("a/keep.log", "b/z.alog.hot", "b/keep.log"), names.filter { File(tmp.root, it).exists() })
    }

    @Test
    fun closeAllFinishesTrackedActivities() {
        ApmGlobals.application = ApplicationProvider.getApplicationContext<Application>()
        ContextHolder.getInstance()
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // ContextHolder is obtained before the activity is built. handle then answers false for
        // CrashBusHelper(9) and is expected to have finished that activity.
        assertFalse(CloseAllHandler().handle(CrashBusHelper(9)))
        assertTrue(activity.isFinishing)
    }
}
