package app.ui.screens

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui2.TaskLambda
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel

/**
 * The web app: the view model's WebView, which the activity gave its JavaScript interfaces. Back
 * goes to the page's backHandlerCallback, and onBack runs when the page allows it.
 */
@Composable
fun WebAppScreen(webViewModel: WebViewModel, userViewModel: UserViewModel, onBack: () -> Unit) {
    val backHandler = TaskLambda(5, webViewModel, onBack)
    BackHandler { backHandler.invoke() }
    AndroidView(
        factory = { webViewModel.webView.also { (it.parent as? ViewGroup)?.removeView(it) } },
        modifier = Modifier.fillMaxSize().statusBarsPadding()
    )
}
