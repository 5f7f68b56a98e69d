/*
 * Shows a rewarded ad from an Activity context and raises a loading flag for about three seconds.
 * Reward handling goes to RewardEffectFunction, which gets the same player cache, scope, view
 * model, video and flag.
 */
package app.ui.screens

import ads.ecpm.AdHelper
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.player.PlayerCache
import app.ui.RewardEffectFunction
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AdLoadingEffect(
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val listState: PlayerCache,
    private val scope: CoroutineScope,
    private val shortViewModel: ShortViewModel,
    private val videoData: VideoData,
) {
    suspend operator fun invoke() {
        // A non-Activity context returns at once and leaves the flag untouched, because showAd
        // needs an activity.
        if (context !is Activity) return
        loadingState.value = true
        val activity = context
        AdHelper.rewardManager.showAd(
            activity,
            RewardEffectFunction(listState, scope, shortViewModel, videoData, loadingState)
        );
        // The flag is cleared after a fixed 3000 ms, whether or not the ad has finished.
        delay(3000)
        loadingState.value = false
    }
}
