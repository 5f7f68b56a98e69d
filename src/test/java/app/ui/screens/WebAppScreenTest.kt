package app.ui.screens

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.dao.AppDatabaseProvider
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.LogicTestSupport
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * The web app screen hands the local watch history to the page until the user logs in with WeChat,
 * and each login to the page once it has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class WebAppScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = LogicTestSupport.startServer()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun watchHistoryGoesToThePageWhileNotLoggedIn() {
        val webVm = WebViewModel(app)
        val page = shadowOf(webVm.webView)
        runBlocking { AppDatabaseProvider.getDatabase().watchDao().insert(WatchEntity(7, 2, 10, false, 100L)) }
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { WebAppScreen(webVm, UserViewModel(app)) {} } }
            LogicTestSupport.await("history sent") { page.lastEvaluatedJavascript?.contains("updateWatchDataCallback([{") == true }
            assertEquals(true, page.lastEvaluatedJavascript!!.contains("\"videoId\":7"))
            // once logged in, the next change is not sent
            runBlocking { AppDataStore.getDataStore2(app).edit { it[AppDataStore.loginWx] = true } }
            LogicTestSupport.settle()
            runBlocking { AppDatabaseProvider.getDatabase().watchDao().insert(WatchEntity(8, 1, 10, false, 200L)) }
            LogicTestSupport.settle()
            assertEquals(false, page.lastEvaluatedJavascript!!.contains("\"videoId\":8"))
        }
    }

    @Test
    fun loginReachesThePageOnceItHasLoaded() {
        val webVm = WebViewModel(app)
        val userVm = UserViewModel(app)
        val page = shadowOf(webVm.webView)
        webVm.loading.value = true
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { WebAppScreen(webVm, userVm) {} } }
            userVm.wxLogin("hello")
            LogicTestSupport.await("login") { userVm.expiresTime.value > 0 }
            LogicTestSupport.settle()
            // still loading: the page has no loginCallback yet
            assertEquals(false, page.lastEvaluatedJavascript.orEmpty().contains("loginCallback("))
            webVm.loading.value = false
            LogicTestSupport.await("login sent") { page.lastEvaluatedJavascript?.contains("loginCallback({") == true }
            val userId = runBlocking { AppDataStore.mappedDataFlow(app).first() }!!.userId
            assertEquals(true, page.lastEvaluatedJavascript!!.contains("\"user_id\":\"$userId\""))
        }
    }
}
