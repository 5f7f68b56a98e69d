/*
 * Drives UserViewModel's payment flow from the page bridge against the stub ApiServer, checking
 * the toast, the order on the server, the view model's order info and the stored user. Setup order
 * matters: the view model's pay receiver is registered before any payment, and both tests pay only
 * after login has stored a user. WeChat results are delivered by calling onResp on an unstarted
 * WXPayEntryActivity. A success result makes the user VIP only after the server has marked the
 * order paid.
 */
package com.melmedex.app.alroria

import android.app.Application
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.settings.store.AppDataStore
import com.alipay.sdk.app.PayTask
import com.melmedex.app.alroria.LogicTestSupport.await
import com.melmedex.app.alroria.js.UserInterface
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application
    private lateinit var vm: UserViewModel
    private lateinit var page: UserInterface

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = LogicTestSupport.startServer()
        vm = UserViewModel(app)
        // Without this registration, results broadcast under the COMMAND_PAY action never reach
        // the view model; RECEIVER_NOT_EXPORTED accepts only the app's own broadcasts.
        ContextCompat.registerReceiver(app, vm.payReceiver, IntentFilter("COMMAND_PAY"), ContextCompat.RECEIVER_NOT_EXPORTED)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page = UserInterface(activity, vm, vm.viewModelScope)
        vm.wxLogin()
        await("login") { storedUser() != null }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Blocks for the first mapped value of the store; null means no user is stored yet.
     */
    private fun storedUser() = runBlocking { AppDataStore.mappedDataFlow(app).first() }

    /**
     * In the WeChat SDK, errCode 0 is success and -2 is a user cancel.
     */
    private fun wechatPayResult(errCode: Int) =
        Robolectric.buildActivity(WXPayEntryActivity::class.java).get().onResp(PayResp().apply { this.errCode = errCode })

    @Test
    fun unpaidAlipayOrderThenPaidWechatResultMakesTheUserVip() {
        page.pay("""{"productId":1,"payWay":2}""")
        // updateTime becoming positive marks the point where the view model has handled the
        // payment outcome.
        await("payment failure") { vm.orderInfo.value.updateTime > 0 }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        val orderId = vm.currentOrderId
        // The Alipay PayTask stub keeps the last order string, which shows that payWay 2 handed
        // this order to Alipay.
        assertTrue(PayTask.getLastOrderInfo().contains(orderId))
        assertFalse(server.order(orderId).get("paid").asBoolean)
        assertFalse(vm.orderInfo.value.isVip)

        // The server is marked paid before the success result is delivered; the second test shows
        // that the same result for an unpaid order only raises the error toast.
        server.paymentResult(orderId, true)
        wechatPayResult(0)
        await("VIP") { vm.orderInfo.value.isVip }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals(vm.orderInfo.value.expiresTime, storedUser()!!.vipExpiresTime)
        // The server's times are epoch seconds, as the VIP tip reads them: a week ahead of now.
        val weekAhead = System.currentTimeMillis() / 1000 + 7 * 86_400L
        // Accepts up to 60 s of drift: at now = 1,000,000 s, weekAhead is 1,604,800, so
        // 1,604,740..1,604,800 passes.
        assertTrue(storedUser()!!.vipExpiresTime in weekAhead - 60..weekAhead)
    }

    @Test
    fun wechatResultsForAnUnpaidOrderAreFailures() {
        page.pay("""{"productId":2,"payWay":1}""")
        await("order") { vm.currentOrderId.isNotEmpty() }
        wechatPayResult(0)
        // A success code for an order the server holds as unpaid gives the error toast, not VIP.
        await("exception toast") { ShadowToast.getTextOfLatestToast() == "支付异常" }
        wechatPayResult(-2)
        await("failure toast") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(vm.orderInfo.value.isVip)
        page.pay("not json")
        // Lets pending work finish, so a stray order from the malformed JSON would already be
        // counted; only the first pay creates an order.
        LogicTestSupport.settle()
        assertEquals(1, server.orderCount())
    }
}
