package screens

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.melmedex.app.alroria.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/** Seconds the web ad stays up before it can be closed. */
const val AD_CLOSE_DELAY_SECONDS = 5

/**
 * Close button of the web-ad overlay (the ad area of ad_container_root): empties and hides the ad
 * area and its timer, and shows the home fragment MainScreen stored in sharedState.
 */
@Composable
fun AdCloseButtonContent(
    adWebViewContainer: FrameLayout,
    adTimerView: ComposeView,
    sharedState: Ref.ObjectRef<Fragment?>,
    activity: Activity
) {
    IconButton(onClick = {
        adWebViewContainer.removeAllViews()
        (adWebViewContainer.parent as? View)?.isVisible = false
        adTimerView.isVisible = false
        if (sharedState.element != null) {
            activity.findViewById<View>(R.id.fragmentContainer).isVisible = true
        }
    }) {
        Icon(Icons.Filled.Close, contentDescription = "关闭", tint = Color.White)
    }
}

/**
 * Countdown of the web-ad overlay: counts while the overlay is shown, then reveals the close
 * button.
 */
@Composable
fun AdTimerContent(adCloseButton: ComposeView) {
    val view = LocalView.current
    var secondsLeft by remember { mutableIntStateOf(AD_CLOSE_DELAY_SECONDS) }
    LaunchedEffect(Unit) {
        adCloseButton.isVisible = false
        while (secondsLeft > 0) {
            delay(1000)
            if (view.isShown) secondsLeft--
        }
        adCloseButton.isVisible = true
    }
    if (secondsLeft > 0) {
        Text(text = "${secondsLeft}秒", color = Color.White, modifier = Modifier.padding(12.dp))
    }
}
