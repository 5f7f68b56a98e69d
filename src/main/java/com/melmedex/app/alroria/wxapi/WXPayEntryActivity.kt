package com.melmedex.app.alroria.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.alroria.coroutine.AppEventReceiver
import app.share.WeChatShare
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's callback for payment. The pay answer is broadcast as COMMAND_PAY with its errCode, to
 * the app's own receiver.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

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
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(
                Intent(AppEventReceiver.ACTION_PAY).setPackage(packageName)
                    .putExtra(AppEventReceiver.EXTRA_ERR_CODE, resp.errCode)
            )
        }
        finish()
    }
}
