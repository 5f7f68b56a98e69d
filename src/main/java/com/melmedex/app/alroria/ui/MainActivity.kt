/*
 * Sets up the main screen. It registers the WeChat API for WeChatShare, starts the ad SDK if
 * consent is already stored, registers UserViewModel's auth and pay receivers, and adds four
 * native bridges to the web view held by WebViewModel. It then inflates activity_main, pads the
 * bottom nav and ad overlay for insets, and fills three Compose hosts. MainScreen and
 * AdCloseButtonContent share one mutable Fragment holder.
 */
package com.melmedex.app.alroria.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.js.EventInterface
import com.melmedex.app.alroria.js.SJAdInterface
import com.melmedex.app.alroria.js.UserInterface
import com.melmedex.app.alroria.js.VideoInterface
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import screens.AdCloseButtonContent
import screens.AdTimerContent
import app.ui.MainScreen
import app.share.WeChatShare
import app.shortvideo.ShortPlayerLambda
import androidx.fragment.app.Fragment
import app.settings.store.AppDataStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : FragmentActivity() {
    val shortViewModel: ShortViewModel by viewModels()
    val webViewModel: WebViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 启用边到边显示
        enableEdgeToEdge()
        
        // 初始化微信SDK
        val api = WXAPIFactory.createWXAPI(userViewModel.app, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        // Stored in a shared holder so share code elsewhere uses this registered instance.
        WeChatShare.api = api
        // The ad SDK starts once consent is stored: here when it already is, else right after 同意
        // (AgreeProtocolsCoroutine).
        lifecycleScope.launch {
            // Reads only the first DataStore snapshot, and only an exact true starts the SDK, so a
            // missing key counts as not agreed.
            if (AppDataStore.getDataStore2(this@MainActivity).data.first()[AppDataStore.agreeProtocols] == true)
                ads.ecpm.AdHelper.startSdk(this@MainActivity)
        }
        
        // 注册广播接收器
        val authFilter = android.content.IntentFilter("COMMAND_SEND_AUTH")
        // Both receivers are registered on the application context, which is the same context
        // UserViewModel.onCleared unregisters them from. NOT_EXPORTED limits delivery to this
        // app's own broadcasts.
        ContextCompat.registerReceiver(userViewModel.app, userViewModel.authReceiver, authFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        
        val payFilter = android.content.IntentFilter("COMMAND_PAY")
        ContextCompat.registerReceiver(userViewModel.app, userViewModel.payReceiver, payFilter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // 注入接口，供 Web 端调用原生能力
        webViewModel.webView.addJavascriptInterface(
            UserInterface(this, userViewModel, webViewModel.viewModelScope),
            "nativeUserInterface"
        )
        webViewModel.webView.addJavascriptInterface(
            VideoInterface(webViewModel.viewModelScope, userViewModel),
            "nativeVideoInterface"
        )
        webViewModel.webView.addJavascriptInterface(
            EventInterface(webViewModel),
            "nativeEventInterface"
        )
        // Every bridge except EventInterface runs work in webViewModel's scope. EventInterface
        // takes the view model itself.
        webViewModel.webView.addJavascriptInterface(
            SJAdInterface(this, webViewModel.viewModelScope, ShortPlayerLambda(webViewModel, 9)),
            "nativeAdInterface"
        )

        // The findViewById lookups below depend on this inflation having already run.
        setContentView(R.layout.activity_main)
        
        val container = findViewById<FrameLayout>(R.id.fragment_container)
        val videoContainer = findViewById<FrameLayout>(R.id.video_container)
        val closeBtn = findViewById<ImageView>(R.id.video_close_container)
        val tvVideoTitle = findViewById<TextView>(R.id.tv_video_title)
        
        val radioGroup = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.compose_radio_group)
        val bottomNav = findViewById<LinearLayout>(R.id.bottom_nav)
        
        // Bottom padding is the larger of the two insets, e.g. a 48px nav bar and a 0px cutout
        // give 48px. Returning the insets unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            // 取系统栏和刘海的最大值作为底部间距
            val bottomPadding = systemBars.bottom.coerceAtLeast(displayCutout.bottom)
            v.updatePadding(bottom = bottomPadding)
            // 返回原始 insets，不消费
            insets
        }
        
        // 广告容器相关组件引用
        val adContainerRoot = findViewById<LinearLayout>(R.id.ad_container_root)
        val adWebViewContainer = findViewById<FrameLayout>(R.id.ad_webview_container)
        val adCloseButton = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.ad_close_button)
        val adTimerView = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.ad_timer_view)
        
        // 为广告容器添加 WindowInsets 监听，统一处理系统栏和刘海
        ViewCompat.setOnApplyWindowInsetsListener(adContainerRoot) { v, insets ->
            // 合并获取系统栏和刘海的安全区域
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            
            // 取系统栏和刘海的最大值作为四边安全距离
            val left = maxOf(systemBars.left, displayCutout.left)
            val top = maxOf(systemBars.top, displayCutout.top)
            val right = maxOf(systemBars.right, displayCutout.right)
            val bottom = maxOf(systemBars.bottom, displayCutout.bottom)
            
            // Each side takes its own maximum, so an 80px top cutout under a 24px status bar pads
            // 80px on top while the other sides may stay 0.
            v.updatePadding(left = left, top = top, right = right, bottom = bottom)
            
            // 返回原始 insets，不消费
            insets
        }

        // 主界面内容与广告关闭按钮内容共享的状态
        val sharedState = Ref.ObjectRef<Fragment?>()

        // MainScreen gets the views themselves plus sharedState. The holder's element starts null
        // until one of the two Compose contents assigns it.
        radioGroup.setContent {
            MainScreen(
                this@MainActivity,
                tvVideoTitle,
                videoContainer,
                closeBtn,
                container,
                bottomNav,
                adContainerRoot,
                sharedState
            )
        }

        adCloseButton.setContent {
            // Passing the same Ref instance is what links this button to MainScreen. A separate
            // Ref would split their state.
            AdCloseButtonContent(adWebViewContainer, adTimerView, sharedState, this@MainActivity)
        }

        adTimerView.setContent {
            AdTimerContent(adCloseButton)
        }
    }

    /** Clipboard text read at start is taken as an invite code for the WeChat login. */
    fun handleClipboardText(text: String) {
        // Only the invite code is passed; wxCode keeps its default.
        userViewModel.wxLogin(inviteCode = text)
    }
}
