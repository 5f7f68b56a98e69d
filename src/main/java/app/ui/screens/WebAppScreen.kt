package app.ui.screens

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.settings.flow.DataFlowSelector
import app.settings.store.AppDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui2.TaskLambda
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel

/**
 * The web app: the view model's WebView, which the activity gave its JavaScript interfaces. Back
 * goes to the page's backHandlerCallback, and onBack runs when the page allows it; the watch history
 * follows to the page's updateWatchDataCallback, and each login to its loginCallback.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun WebAppScreen(webViewModel: WebViewModel, userViewModel: UserViewModel, onBack: () -> Unit) {
    val backHandler = TaskLambda(5, webViewModel, onBack)
    BackHandler { backHandler.invoke() }
    val context = LocalContext.current
    val watchList = (webViewModel.watchHistoryFlow as Flow<List<*>>).collectAsStateWithLifecycle(emptyList<Any>())
    val loggedIn = remember { DataFlowSelector(AppDataStore.getDataStore2(context).data, 10) }.collectAsStateWithLifecycle(false)
    // The page gets the local watch history while the user is not logged in.
    LaunchedEffect(watchList.value, loggedIn.value, block = WebDataSyncEffect(webViewModel, watchList, loggedIn, null) as suspend CoroutineScope.() -> Unit)
    // Each login stamps expiresTime, and once the user is stored a WeChat login sets loggedIn and
    // reportLogin's answer sets review; the page gets the stored user as loginCallback once it is no
    // longer loading.
    val loginTime = userViewModel.expiresTime.collectAsStateWithLifecycle()
    val shareInfo = userViewModel.review.collectAsStateWithLifecycle()
    val pageLoading = (webViewModel.loading as Flow<Boolean>).collectAsStateWithLifecycle(false)
    LaunchedEffect(loginTime.value, pageLoading.value, loggedIn.value, shareInfo.value) {
        sendLoginCallback(context, userViewModel, webViewModel, loginTime, pageLoading)
    }
    AndroidView(
        factory = { webViewModel.webView.also { (it.parent as? ViewGroup)?.removeView(it) } },
        modifier = Modifier.fillMaxSize().statusBarsPadding()
    )
}

/** WebAppScreen called the way a restart lambda calls it, with the composer in hand. */
@Suppress("UNCHECKED_CAST")
@JvmName("WebAppScreenWithComposer")
fun WebAppScreen(webViewModel: WebViewModel, userViewModel: UserViewModel, onBack: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { WebAppScreen(webViewModel, userViewModel, onBack) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
