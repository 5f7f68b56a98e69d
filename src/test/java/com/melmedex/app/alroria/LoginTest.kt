/*
 * Drives UserViewModel's login against a fresh ApiServer, which setUp starts with cleared local
 * state and tearDown stops. Each test starts a login and polls until the user is stored. It then
 * checks the token against the server, the WeChat-login flag and the tracked share_clipboard
 * status. Clipboard login, the WeChat auth broadcast and a refused login that must leave an older
 * user in place are each covered.
 */
package com.melmedex.app.alroria

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.LogicTestSupport.await
import com.melmedex.app.alroria.LogicTestSupport.settle
import com.melmedex.app.alroria.LogicTestSupport.tracked
import com.melmedex.app.alroria.api.model.UserInfo
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ApiServer
import app.data.dao.AppDatabaseProvider

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application
    private lateinit var vm: UserViewModel

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = LogicTestSupport.startServer()
        vm = UserViewModel(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Takes the first emission of the stored-user flow, which is null while no user is saved.
     */
    private fun storedUser(): UserInfo? = runBlocking { AppDataStore.mappedDataFlow(app).first() }

    /**
     * An unset key reads as false, the same as an explicit false.
     */
    private fun loginWx(): Boolean = runBlocking { AppDataStore.getDataStore2(app).data.first()[AppDataStore.loginWx] ?: false }

    @Test
    fun clipboardLoginWithoutCodeStoresTheUser() {
        // Only clipboard text is given and no WeChat code, so the stored user has from == 1 and
        // loginWx stays false.
        vm.wxLogin("jgg0032517")
        await("stored user") { storedUser() != null }
        val user = storedUser()!!
        assertNotNull("the token is one the server issued", server.userOfToken(user.token))
        assertEquals(1, user.from)
        assertFalse(loginWx())
        assertEquals("match_success", tracked("share_clipboard").single().properties.getString("status"))
        // reportLogin answers 200 with the share config, which the view model keeps.
        await("share config") { vm.review.value != null }
        assertEquals("session", vm.review.value!!.shareInvite.shareType)
        // The invite brought a drama (pid), which login opens in the player.
        await("invited drama") { com.melmedex.app.alroria.js.VideoStateHolder.visibleState.value }
        assertEquals(user.pid, com.melmedex.app.alroria.js.VideoStateHolder.currentVideo!!.videoId)
    }

    @Test
    fun wechatAuthBroadcastLogsInWithTheCode() {
        // The receiver must be registered for COMMAND_SEND_AUTH before onResp runs. The activity's
        // successful response, with errCode 0, is expected to reach it and log in with the code.
        ContextCompat.registerReceiver(app, vm.authReceiver, android.content.IntentFilter("COMMAND_SEND_AUTH"), ContextCompat.RECEIVER_NOT_EXPORTED)
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).get()
        activity.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx_alice_1" })
        await("WeChat login") { storedUser() != null && loginWx() }
        assertEquals("wx-alice", storedUser()!!.nickname)
        // No clipboard text was set, so this path records read_failed.
        assertEquals("read_failed", tracked("share_clipboard").single().properties.getString("status"))
    }

    @Test
    fun refusedLoginKeepsTheStoredUserAndLogsNothingIn() {
        // A user row plus the userId key make storedUser return this user. The server is expected
        // to refuse "wx_bob_1".
        val stale = UserInfo(userId = "u1", token = "stale-token", shushuId = "s1")
        runBlocking {
            AppDatabaseProvider.getDatabase().userDao().insert(stale)
            AppDataStore.getDataStore2(app).edit { it[AppDataStore.userId] = "u1" }
        }
        vm.wxLogin(wxCode = "wx_bob_1")
        // The first settle lets the call start. The second, after the tracked event, lets any late
        // writes land, so the checks that nothing changed mean something.
        settle()
        await("login call finished") { tracked("share_clipboard").isNotEmpty() }
        settle()
        assertEquals("stale-token", storedUser()!!.token)
        assertFalse(loginWx())
        assertTrue(tracked("login").isEmpty())
        // A refused login brings no share config either.
        assertNull(vm.review.value)
    }
}
