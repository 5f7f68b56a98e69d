package app.alroria.coroutine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The WeChat results that the wxapi activities broadcast. Kind 0 (COMMAND_SEND_AUTH): a granted
 * auth logs in with its code. Kind 1 (COMMAND_PAY): a paid order is queried, else the payment failed.
 */
class AppEventReceiver(private val viewModel: UserViewModel, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_UNKNOWN)
        if (kind == 0) {
            val code = intent.getStringExtra(EXTRA_CODE).orEmpty()
            if (errCode == 0 && code.isNotEmpty()) {
                viewModel.wxLogin(wxCode = code)
            }
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                if (errCode == 0) {
                    viewModel.queryOrder()
                } else {
                    withContext(Dispatchers.Main) { payFailureCoroutine(viewModel) }
                }
            }
        }
    }

    companion object {
        const val ACTION_SEND_AUTH = "COMMAND_SEND_AUTH"
        const val ACTION_PAY = "COMMAND_PAY"
        const val EXTRA_ERR_CODE = "errCode"
        const val EXTRA_CODE = "code"
        private const val ERR_UNKNOWN = -100
    }
}
