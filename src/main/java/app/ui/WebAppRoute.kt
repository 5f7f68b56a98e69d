/*
 * Registers the home navigation routes and supplies their content: the web app, the drama player
 * opened from it, and the agreement page. ComposableRouteContent picks between the web app and the
 * player by route number, with VideoStateHolder.visibleState as the switch they share: the web
 * app's effect navigates to DramaPlay, and closing the player sets it false and pops back to
 * WebApp. UserAgreementRoute reads its type argument from the back stack and fills the page URL
 * through MutableStateSetter.
 */
package app.ui

import android.widget.FrameLayout
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import app.ui.screens.DramaPlayScreen
import app.ui.screens.MutableStateSetter
import app.ui.screens.VisibilityEffect
import app.ui.screens.WebAppScreen
import app.ui.screens.WebScreen
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import ui.nav.NavHostLambda

/** The home routes: "WebApp", "DramaPlay" and "WebUrl/{type}". */
fun NavGraphBuilder.addWebAppRoute(activity: MainActivity, container: FrameLayout, navController: NavHostController) {
    // NavHostLambda does the registration on this builder; this extension only hands it the
    // activity, container and controller.
    NavHostLambda(2, activity, container, navController).invoke(this)
}

object NavTransitionLambda {
    /**
     * Makes a route argument a string; UserAgreementRoute reads "type" with getString, which
     * returns null for an argument that is not a string.
     */
    val typeArgument: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
}

/**
 * Route 0 shows the web app and opens the player when the page asks for it; route 1 shows the
 * player, whose back returns to the web app.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ComposableRouteContent(activity: MainActivity, contentView: FrameLayout, nav: NavHostController, route: Int) {
    // Shared by the player's cash and back actions: visibleState is cleared first, so the web
    // app's effect keyed on it sees false, and popBackStack with inclusive false leaves WebApp on
    // top.
    val closePlayer = {
        VideoStateHolder.visibleState.value = false
        nav.popBackStack("WebApp", false)
        Unit
    }
    if (route == 0) {
        // Keyed on the current visibility, so the effect restarts each time visibleState changes.
        LaunchedEffect(
            VideoStateHolder.visibleState.value,
            block = VisibilityEffect({ }, { nav.navigate("DramaPlay") }, VideoStateHolder.visibleState, null)
                as suspend CoroutineScope.() -> Unit
        )
        // Runs onBack only when the page allows it, which here finishes the activity.
        WebAppScreen(activity.webViewModel, activity.userViewModel) { activity.finish() }
    } else {
        DramaPlayScreen(
            activity.shortViewModel,
            activity.userViewModel,
            activity.webViewModel,
            onNavigateCash = closePlayer,
            onNavigateWebUrl = { nav.navigate("WebUrl/$it") },
            onBackPressed = closePlayer
        )
    }
}

/** The agreement page of the "type" argument: "6" the privacy policy, else the user agreement. */
@Composable
fun UserAgreementRoute(contentView: FrameLayout, nav: NavHostController) {
    // type is null when the entry has no arguments; null, like any value other than "6", selects
    // code 4.
    val type = nav.currentBackStackEntry?.arguments?.getString("type")
    // Keyed on type, so the URL is set once per agreement type rather than on every recomposition;
    // it stays an empty string until the setter fills it.
    val url = remember(type) {
        mutableStateOf<Any?>("").also { MutableStateSetter(it, if (type == "6") 5 else 4).invoke() }
    }
    WebScreen(url.value as String, Modifier.statusBarsPadding(), onBack = { nav.popBackStack() })
}
