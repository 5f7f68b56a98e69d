/*
 * Builds the main activity's root Compose content and links Compose state to Android views passed
 * in by the activity. A stored flag read through DataFlowSelector picks the branch. While the flag
 * is unknown nothing is shown. When it is false a protocols dialog appears. When it is true a
 * loading screen appears first, followed by either a web-app NavHost or a fragment placed in the
 * container, with a splash ad drawn on top whenever showSplashAd is set. The splash ad is
 * triggered by the loading screen finishing or, on each lifecycle start, by a passing banner
 * check. Dismissing it clears the container and may show one more ad through AdHelper.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.ui.screens.dp.DrawFragment
import app.config.AppFlags
import app.settings.flow.DataFlowSelector
import app.settings.store.AppDataStore
import app.theme.AlroRiaTheme
import app.ui.screens.SplashAdScreen
import app.ui.screens.SplashLoadingScreen
import app.ui.dialog.PreselectedCallback
import app.ui.dialog.ProtocolsDialog
import ui.nav.NavHostLambda
import ads.ecpm.AdHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
@Composable
fun MainScreen(
    activity: MainActivity,
    tvTimer: TextView,
    layoutAdSlot: FrameLayout,
    ivAdClose: ImageView,
    flContainer: FrameLayout,
    webLayout: LinearLayout,
    layoutHome : LinearLayout,
    fragmentRef: Ref.ObjectRef<Fragment?>
) {
    AlroRiaTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {

            // Banner switch of the remote config for the user's tier (on when missing), combined with the gate flag
            suspend fun shouldShowBanner(mainActivity: MainActivity, adGate: State<Boolean?>): Boolean {
                // first() suspends until appConfig emits and then takes one snapshot. A null
                // config or a missing switch falls back to true, so only an explicit false turns
                // the banner off.
                val config = mainActivity.userViewModel.appConfig.first()
                val adSwitchFree = config?.global?.adSwitchFree?.banner ?: true
                val adSwitchVip = config?.global?.adSwitchVip?.banner ?: true

                val isVip = mainActivity.userViewModel.orderInfo.first().isVip

                // Example: for a free user with adSwitchFree true, the result is still false while
                // the gate is null or false, because adGate.value must equal true.
                return ((isVip && adSwitchVip) || (!isVip && adSwitchFree)) && adGate.value == true
            }

            // Stored switches for free and VIP users, picked by the user's tier
            suspend fun shouldShowAd(mainActivity: MainActivity): Boolean {
                // The first emission of each selector is taken and cast to Boolean, so every call
                // reads the store afresh.
                val freeEnabled = DataFlowSelector(
                    AppDataStore.getDataStore2(mainActivity.userViewModel.context).data, 12
                ).first() as Boolean
                val vipEnabled = DataFlowSelector(
                    AppDataStore.getDataStore2(mainActivity.userViewModel.context).data, 13
                ).first() as Boolean

                val isVip = mainActivity.userViewModel.orderInfo.first().isVip

                // Unlike shouldShowBanner, this has no default and no gate flag, so the stored
                // value for the user's tier alone decides.
                return (isVip && vipEnabled) || (!isVip && freeEnabled)
            }

            val navController = rememberNavController()

            val scope = rememberCoroutineScope()

            // This is null until webAppEnabled first emits, which keeps both the NavHost branch
            // and the fragment branch below inactive.
            val configState = activity.userViewModel.webAppEnabled.collectAsStateWithLifecycle(initialValue = null)

            // The loading screen's callback or the start effect sets this, and the splash ad's
            // dismiss clears it; it decides whether SplashAdScreen is drawn.
            val showSplashAd = remember { mutableStateOf(false) }

            val clipboardManager = LocalClipboardManager.current

            // rememberSaveable keeps this across recreation, so the loading screen shows only
            // until it is first passed and does not return after a configuration change.
            val backState = rememberSaveable { mutableStateOf(true) }

            // A single FrameLayout is kept across recompositions and handed to SplashAdScreen as
            // its ad layout. It is emptied whenever the lifecycle stops or the effect is disposed.
            val viewCompose = remember {
                FrameLayout(activity).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            }

            // The initial false keeps the timer, close button and keep-screen-on off until the
            // like flow emits.
            val likeFlow = (activity.shortViewModel.likeStateFlow as Flow<Boolean>).collectAsStateWithLifecycle(initialValue = false)

            // This stays null until the store emits, so the when block below renders nothing at
            // first.
            val enableAdProcess = (DataFlowSelector(AppDataStore.getDataStore2(activity.userViewModel.context).data, 8) as Flow<Boolean?>)
                .collectAsStateWithLifecycle(initialValue = null)

            // rememberUpdatedState lets the coroutine launched on start read the newest flag value
            // instead of the one captured when the effect was first set up.
            val latestAdProcess = rememberUpdatedState(enableAdProcess.value)

            // Because it is keyed on Unit, this body runs again on every lifecycle start, not only
            // on first composition.
            LifecycleStartEffect(Unit) {

                // The check runs in the composition's scope, so stopping the lifecycle does not
                // cancel it; it ends only when MainScreen leaves composition.
                scope.launch {
                    if (shouldShowBanner(activity, latestAdProcess)) {
                        showSplashAd.value = true
                    }
                }

                onStopOrDispose {
                    viewCompose.removeAllViews()
                }

            }

            // This reruns whenever the like value changes and pushes the new value into the three
            // views.
            LaunchedEffect(likeFlow.value) {
                layoutAdSlot.keepScreenOn = likeFlow.value
                tvTimer.isVisible = likeFlow.value
                ivAdClose.isVisible = likeFlow.value
            }

            when(enableAdProcess.value) {

                true -> {

                    // This runs once while the true branch stays in composition, and only non-null
                    // clipboard text is passed on.
                    LaunchedEffect(Unit) {
                        clipboardManager.getText()?.text?.let { clipText ->
                            scope.launch { activity.handleClipboardText(clipText) }
                        }
                    }

                    // While backState is true only the loading screen is shown. Its completion
                    // callback opens the splash ad and switches to the content below.
                    if(backState.value) {
                        SplashLoadingScreen {
                            showSplashAd.value = true
                            backState.value = false
                        }
                    }else{

                        // The ad slot is cleared each time the video visibility state changes.
                        LaunchedEffect(VideoStateHolder.visibleState.value) {
                            layoutAdSlot.removeAllViews()
                        }

                        // The web app is shown when the remote flag is true or when
                        // AppFlags.isDramas is set, even if configState is still null.
                        if (configState.value == true || AppFlags.isDramas) {

                            NavHost(
                                navController = navController,
                                startDestination = "WebApp",
                                enterTransition = {
                                    fadeIn()
                                },
                                exitTransition = {
                                    fadeOut()
                                }
                            ) {

                                addWebAppRoute(
                                    activity = activity,
                                    container = flContainer,
                                    navController = navController
                                )
                            }
                        } else if (configState.value == false) {

                            // The fragment is attached only once AdHelper.ecpmFlow turns true;
                            // until then this branch draws nothing.
                            if (AdHelper.ecpmFlow.collectAsStateWithLifecycle().value) {

                                // Because it is keyed on Unit, the fragment is created and
                                // committed once while this branch stays composed, not on every
                                // recomposition.
                                LaunchedEffect(Unit) {

                                    webLayout.visibility = View.GONE
                                    layoutHome.visibility = View.VISIBLE

                                    // The new fragment is stored in fragmentRef so MenuNavigator
                                    // can remove it later. commitNow with allowStateLoss applies
                                    // the change synchronously even after state has been saved.
                                    DrawFragment().also { newFrgament ->
                                        fragmentRef.element = newFrgament
                                        activity.supportFragmentManager.commitNow(allowStateLoss = true) {
                                            replace(
                                                R.id.fragmentContainer,
                                                newFrgament
                                            )
                                        }
                                    }

                                }

                            }

                        }
                    }

                    // This is drawn after the content, so it overlays it.
                    if (showSplashAd.value) {

                        SplashAdScreen(
                            adLayout = viewCompose,
                            adBinder = { layout ->
                                flContainer.addView(layout)
                            },
                            dismiss = {
                                flContainer.removeAllViews()
                                showSplashAd.value = false
                                backState.value = false
                                scope.launch {
                                    // Before this point, dismiss has emptied flContainer, closed
                                    // the overlay and skipped the loading screen; the next ad then
                                    // depends on the stored switch for the user's tier.
                                    if (shouldShowAd(activity)) {
                                        AdHelper.showAdAuto(activity)
                                    }
                                }
                            }
                        )

                    }

                }

                false -> {

                    // The state object is held separately so it can be passed to NavHostLambda as
                    // well as read through the delegate below.
                    val dialogState = remember { mutableStateOf(false) }
                    var showProtocolDialog by dialogState

                    // The dialog opens once when this branch is entered.
                    LaunchedEffect(Unit) { showProtocolDialog = true }

                    if (showProtocolDialog) {
                        // Each code from the dialog is passed to PreselectedCallback together with
                        // a callback that invokes a NavHostLambda built from this scope, activity
                        // and dialog state.
                        ProtocolsDialog { code ->
                            PreselectedCallback({ NavHostLambda(1, scope, activity, dialogState).invoke(it) }, code).invoke()
                        }
                    }

                }

                // Nothing is rendered until the stored flag is known.
                null -> Unit

            }


        }
    }
}
