/*
 * Covers metric flushing and notifier creation, coroutine launches, counting ads ahead of an
 * episode, network status, back handling and player resets. Each branch casts first and second to
 * the types it expects, so values that do not fit the kind throw ClassCastException. Kind 1
 * returns a MetricsNotifier and kind 4 an Int; every other kind returns Unit.
 */
package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.ui.FollowUpAdCoroutine
import app.player.PlayerCache
import app.telemetry.TelemetryManager
import app.alroria.coroutine.webViewPreferencesCoroutine
import com.bytedance.applog.AppLog
import com.melmedex.app.alroria.api.model.Payment
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.js.IntStateHolder
import com.melmedex.app.alroria.tools.ExoManager
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One class for several callbacks; kind selects the callback, first and second are its captured values.
class TaskLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any>(0), Function0<Any> {

  override fun invoke(): Any {
    when (kind) {
      0 -> {
        val metricsEntry = first as MetricsNotifier
        // The snapshot is taken before clear, so the delegate receives everything gathered so far.
        // Records made after the clear start a new batch.
        val snapshotMetrics = metricsEntry.cache.getAll()
        metricsEntry.cache.clear()
        val telemetryProvider = second as TelemetryManager
        telemetryProvider.delegate.invoke(snapshotMetrics)
        return Unit
      }
      1 -> {
        // The directory name is the fixed prefix plus the captured string. The store uses the
        // AppLog context, and the notifier runs on the given Looper.
        val applogDirName = "applog-aggregation-" + (first as String)
        val context = AppLog.getContext()
        return MetricsNotifier(
          DefaultMetricStore(context, applogDirName),
          second as Looper,
        )
      }
      2 -> {
        val scope = first as CoroutineScope
        val activity = second as MainActivity
        // Only launches; the ad work runs later in the scope and does not block this call.
        scope.launch { FollowUpAdCoroutine(activity).invoke() }
        return Unit
      }
      4 -> {
        val episodeListState = first as State<List<ShortDetailsItem>>
        val episodeNumberState = second as State<Int>
        val contentEpisodes = episodeListState.value.filterNot { it.isFeedAd }
        // The episode number counts from 1 over content episodes only. Outside 1..size, the result
        // is 0.
        if (episodeNumberState.value in 1..contentEpisodes.size) {
          // For example, with [E1, Ad, E2, Ad, E3] and episode number 3, the target is E3 at index
          // 4. The first four items hold two ads, so the result is 2.
          val targetEpisode = contentEpisodes[
            episodeNumberState.value - 1,
          ]
          // indexOf returns the first equal item, so duplicate episodes are measured from their
          // first occurrence.
          val visibleEpisodes =
            episodeListState.value.take(episodeListState.value.indexOf(targetEpisode))
          // Number of ads placed before the target episode.
          val adCount = visibleEpisodes.count { it.isFeedAd }
          return adCount
        }
        return 0
      }
      3 -> {
        val webViewModel = first as WebViewModel
        val userViewModel = second as UserViewModel
        // The preferences coroutine is launched in the view model's scope. The video report is
        // sent at once, without waiting for it.
        webViewModel.viewModelScope.launch { webViewPreferencesCoroutine(webViewModel) }
        userViewModel.reportVideo("watch_episode")
        return Unit
      }
      5 -> {
        val webViewModel = first as WebViewModel
        val evaluateFinish = second as Function0<*>
        webViewModel.evaluateScript("backHandlerCallback", "backHandlerCallback()")
        // The script always runs, but the finish callback fires only while the shared counter
        // equals 2.
        if (IntStateHolder.counter.value == 2) {
          evaluateFinish.invoke()
        }
        return Unit
      }
      6 -> {
        val hasNetworkState = first as MutableState<Boolean>
        val context = second as Context
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        // Below API 29 the deprecated active network info is used; from 29 the active network's
        // capabilities are checked for capability 12. A missing network gives false.
        val hasInternet: Boolean =
          if (Build.VERSION.SDK_INT < 29
          ) {
            connectivityManager.activeNetworkInfo?.isConnected == true
          } else {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(
              12,
            ) == true
          }
        hasNetworkState.value = hasInternet
        return Unit
      }
      7 -> {
        val tabs = second as Pair<*, *>
        first as Function1<Any?, Any?>
        // Only the pair's second element is passed to the callback; the first is ignored.
        first.invoke(tabs.second)
        return Unit
      }
      8 -> {
        val paymentItem = first as Payment
        val selectedPaymentId = second as MutableIntState
        selectedPaymentId.intValue = paymentItem.productId
        return Unit
      }
      else -> {
        val exoState = first as ExoManager
        val playerCache = second as PlayerCache
        // Resets the stored position and seeks the player to the start, then marks playback as
        // playing in the cache state.
        exoState.positionMs.longValue = 0L
        exoState.player.seekTo(0L)
        playerCache.playing.value = true
        return Unit
      }
    }
  }
}
