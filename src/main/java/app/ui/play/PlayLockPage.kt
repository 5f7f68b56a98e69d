/*
 * Draws the locked-episode overlay, with a title, two pill-shaped unlock buttons and a countdown
 * line, all built from GradientIconButton. PlayLockPage reads its unlock counts and the auto-show
 * flag from the optional config and falls back to fixed defaults when any part is null. Every
 * button reports its choice through onLocked as an integer code. While the page is active and
 * auto-show is on, it starts LockCountdownEffect with the shared countdown state, which also
 * drives the countdown text.
 */
package app.ui.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.LockCountdownEffect
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.AppConfig

/**
 * Pill-shaped button with a horizontal gradient fill, an icon and a title; the defaults give the
 * first colour pair and white text.
 */
@Composable
fun GradientIconButton(
    modifier: Modifier,
    iconRes: Int,
    title: String,
    color: Color = Color.White,
    colors: List<Color> = listOf(
        Color(0xFFFF7355),
        Color(0xFFFF3063)
    ),
    onClick: () -> Unit
) {
    // Clip runs before clickable so the touch ripple stays inside the rounded shape, and
    // RoundedCornerShape(50) is 50 percent, which makes a full pill. The 55dp start padding places
    // the content from the left instead of centring it.
    Row(
        modifier
            .height(44.dp)
            .clip(RoundedCornerShape(50))
            .clickable { onClick() }
            .background(Brush.horizontalGradient(colors))
            .padding(start = 55.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
        )
        Text(
            title, color = color,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

@Composable
fun PlayLockPage(
    config: AppConfig?,
    active: Boolean,
    fullSeries: Boolean,
    onLocked: (Int) -> Unit,
    onUpdateVipLock: () -> Unit
) {

    // Seconds left before the reward video starts on its own
    val state = remember { mutableIntStateOf(8) }

    // Re-read on every recomposition, so the effect always sees the current count.
    val latestState = rememberUpdatedState(state.intValue)
    val scope = rememberCoroutineScope()
    // A missing config or global section turns auto-show on.
    val autoShowRewardAd = config?.global?.isAutoShowRewardAd ?: true
    if (active && autoShowRewardAd) {
        // Keyed on Unit, so it starts once when this branch enters composition and is disposed if
        // active or auto-show later turns false.
        DisposableEffect(Unit) {
            LockCountdownEffect(scope, onLocked, latestState, state, onUpdateVipLock)
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "精彩剧情等你来解锁",
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(bottom = 18.dp)
        )
        // Defaults to 3 when config values are absent.
        val watchVideoUnlockNum = config?.global?.watchVideoUnlockNum ?: 3
        GradientIconButton(
            modifier = Modifier
                .padding(bottom = 25.dp)
                .width(246.dp),
            iconRes = R.mipmap.unlock_drama_icon,
            title = "看视频解锁${watchVideoUnlockNum}集",
        ) {
            // Code 0 belongs to the watch-video button.
            onLocked(0)
        }

        // A full-series page swaps the share button for the unlock-all button, code 1; otherwise
        // the share button, code 2, is shown.
        if (fullSeries) {
            GradientIconButton(
                modifier = Modifier.width(246.dp),
                iconRes = R.mipmap.vip_icon,
                title = "解锁全剧集",
                color = Color(0xFF492305),
                colors = listOf(Color(0xFFFFDFA1), Color(0xFFFFC58D))
            ) {
                onLocked(1)
            }
        } else {
            // Defaults to 5 when config values are absent.
            val shareUnlockNum = config?.global?.shareUnlockNum ?: 5
            GradientIconButton(
                modifier = Modifier.width(246.dp),
                iconRes = R.mipmap.share_icon,
                title = "分享解锁${shareUnlockNum}集",
            ) {
                onLocked(2)
            }
        }
        // The countdown text stays blank once the count reaches zero or when auto-show is off. The
        // Text below is still drawn, so its padding holds its place in the layout.
        var countdownText = ""
        if (state.intValue > 0 && autoShowRewardAd) {
            countdownText = "${state.intValue}秒之后自动看视频解锁"
        }
        Text(
            text = countdownText,
            color = Color.White.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = 22.dp),

            )
    }
}
