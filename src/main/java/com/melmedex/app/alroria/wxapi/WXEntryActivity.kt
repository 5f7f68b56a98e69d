package com.melmedex.app.alroria.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.alroria.coroutine.AppEventReceiver
import app.share.WeChatShare
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's callback for login and share. An auth answer is broadcast as COMMAND_SEND_AUTH with
 * its errCode and code, to the app's own receiver. WXPayEntryActivity takes the same intent handling.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val api = WeChatShare.api
        if (api == null || !api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            sendBroadcast(
                Intent(AppEventReceiver.ACTION_SEND_AUTH).setPackage(packageName)
                    .putExtra(AppEventReceiver.EXTRA_ERR_CODE, resp.errCode)
                    .putExtra(AppEventReceiver.EXTRA_CODE, resp.code)
            )
        }
        finish()
    }
}
