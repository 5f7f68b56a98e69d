package com.melmedex.app.alroria

import androidx.datastore.preferences.core.edit
import app.api.ApiClient
import app.data.dao.AppDatabaseProvider
import app.settings.store.AppDataStore
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.ui.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import server.ApiServer

/** A running API server that the app's client points at, and clean local state. */
object LogicTestSupport {
    fun startServer(): ApiServer {
        val server = ApiServer.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
        TDAnalytics.clearRecords()
        com.melmedex.app.alroria.js.VideoStateHolder.visibleState.value = false
        runBlocking {
            withContext(Dispatchers.IO) { AppDatabaseProvider.getDatabase().clearAllTables() }
            AppDataStore.getDataStore2(App.appContext).edit { it.clear() }
        }
        return server
    }

    /** Runs the main looper until [condition] holds, failing after 10 s. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Lets work already started settle, for checks that something did not happen. */
    fun settle() {
        repeat(25) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    fun tracked(name: String) = TDAnalytics.getRecords().filter { it.name == name }
}
