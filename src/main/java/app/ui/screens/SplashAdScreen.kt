package app.ui.screens

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import ads.ecpm.AdHelper
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.delay

/**
 * Splash ad: binds adLayout into the activity, shows the splash ad in it where AdHelper has one
 * ready, and calls dismiss once the ad has closed, or at once when there is none.
 */
@Composable
fun SplashAdScreen(adLayout: FrameLayout, adBinder: (FrameLayout) -> Unit, dismiss: () -> Unit) {
    val activity = LocalContext.current as MainActivity
    LaunchedEffect(Unit) {
        val showing = AdHelper.maybeShowSplash(activity, adLayout)
        if (adLayout.parent == null) adBinder(adLayout)
        if (showing) {
            while (AdHelper.splashManager.splashAd != null) delay(100)
        }
        dismiss()
    }
}

/** SplashAdScreen called the way a restart lambda calls it, with the composer in hand. */
@Suppress("UNCHECKED_CAST")
fun SplashAdScreen(adLayout: FrameLayout, adBinder: () -> Unit, dismiss: () -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { SplashAdScreen(adLayout, { adBinder() }, dismiss) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
