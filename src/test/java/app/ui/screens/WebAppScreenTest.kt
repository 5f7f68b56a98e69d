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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web app screen hands the local watch history to the page until the user logs in with WeChat. */
@RunWith(RobolectricTestRunner::class)
class WebAppScreenTest {
    @Test
    fun watchHistoryGoesToThePageWhileNotLoggedIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = LogicTestSupport.startServer()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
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
        server.stop()
    }
}
