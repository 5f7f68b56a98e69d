package com.melmedex.app.alroria.wxapi

import android.content.Intent
import app.alroria.coroutine.AppEventReceiver
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat's callback for payment. The pay answer is broadcast as COMMAND_PAY with its errCode, to
 * the app's own receiver.
 */
class WXPayEntryActivity : WXEntryActivity() {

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
