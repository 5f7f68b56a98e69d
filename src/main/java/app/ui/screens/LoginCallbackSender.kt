/*
 * Builds the script call loginCallback(json) from the stored user info, with the VIP config
 * attached, and hands it to the web view model. It returns early when the current play number is
 * not positive, when either source is null, or when shouldSkipCallback is true.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.State
import app.json.gson
import kotlinx.coroutines.flow.first
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel

suspend fun sendLoginCallback(
    context: Context,
    userViewModel: UserViewModel,
    webViewModel: WebViewModel,
    playCurrentNumberState: State<Number>,
    shouldSkipCallback: State<Boolean>
) {
    if (playCurrentNumberState.value.toLong() <= 0L) return

    val currentUserInfo = AppDataStore.mappedDataFlow(context).first()
    val appConfig = userViewModel.vipState.first()
    if (currentUserInfo == null || appConfig == null || shouldSkipCallback.value) return

    currentUserInfo.config = appConfig
    // The channel is overwritten with a fixed value before serialization, whatever was stored.
    currentUserInfo.appstoreChannel = "oppo"
    val userInfoJson = gson().toJson(currentUserInfo).also {
        "userInfoJson:$it".getDiv()
    }
    val callback = "loginCallback($userInfoJson)"
    webViewModel.evaluateScript("loginCallback", callback)
}
