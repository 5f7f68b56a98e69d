package app.velbedor

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backup.BackupCallback
import com.sun.net.httpserver.HttpServer
import crashreport.CrashBusHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CloudCommandTest {
    @get:Rule val tmp = TemporaryFolder()
    private val bodies = mutableListOf<String>()
    private lateinit var server: HttpServer

    @Before fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file") { ex ->
            synchronized(bodies) { bodies += ex.requestBody.readBytes().toString(Charsets.ISO_8859_1) }
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        UploadHelper.uploadUrl = "http://127.0.0.1:${server.address.port}/file"
        ContextHolder.context = ApplicationProvider.getApplicationContext<Application>()
    }

    @After fun stop() = server.stop(0)

    private fun message(params: String) = CrashBusHelper(9).apply { state = params; target = "route"; delegate = "cmd7" }

    @Test
    fun configChecksReportAnEmptyRoute() {
        assertFalse(MonitorLogType().checkConfig(message("{}")))
        assertFalse(RouteConfigType().checkConfig(message("""{"schema":"app://x"}""")))
        assertTrue(bodies.isEmpty())
        assertTrue(RouteConfigType().checkConfig(message("{}")))
        val body = bodies.single()
        assertTrue(body.contains("name=\"status\"\r\n\r\n3\r\n"))
        assertTrue(body.contains("name=\"cid\"\r\n\r\ncmd7\r\n"))
        assertTrue(body.endsWith("--" + UploadHelper.boundary + "--\r\n"))
    }

    @Test
    fun uploadZipsTheFilesAndDeletesThemWhenAsked() {
        val logs = listOf(tmp.newFile("a.log"), tmp.newFile("b.log")).onEach { it.writeText("LOG-" + it.name) }
        val task = UploadTask("monitor_log", "cmd1", { ArrayList(logs.map { it.path }) })
        task.deleteAfterUpload = true
        VelbeDorUtil.uploadFiles(task)
        val body = bodies.single()
        assertTrue(body.contains("filename=\"a-velbeDor.zip\""))
        assertTrue(body.contains("name=\"cid\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\ncmd1\r\n"))
        assertTrue(body.contains("name=\"part\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n2\r\n"))
        assertFalse(logs.any { it.exists() } || File(tmp.root, "a-velbeDor.zip").exists())
    }

    @Test
    fun sharedPrefsBackupUploadsTheZippedPrefs() {
        val ctx = ContextHolder.context
        ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("k", "v").commit()
        assertTrue(SharedPrefsBackup().backupSharedPrefs(BackupCallback("cmd9")))
        val body = bodies.single()
        assertTrue(body.contains("filename=\"sp-velbeDor.zip\""))
        assertTrue(body.contains("name=\"file_type\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\ndefault_sp_file_type\r\n"))
        assertTrue(File(ctx.applicationInfo.dataDir, "spFiles/sp.zip").exists())
    }
}
