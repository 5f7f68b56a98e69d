/*
 * Acts as a one-argument callback whose behaviour is chosen by the integer kind, casting the
 * captured target and the argument to the types that branch expects. A mismatched kind and target
 * fails with ClassCastException at the first cast. Some branches set flags or state and return
 * Unit: cache error flags, player position, visibility, like state, resuming or cancelling. Others
 * return a value: list ids, views, toString fragments, regex groups or substrings. Kind 1 builds
 * JSON metrics payloads and posts them to a handler, and kinds 6 and 8 share createContainer.
 */
package app.shortvideo

import ads.ecpm.AdEvent
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.media3.ui.PlayerView
import b8.DiskCacheJournal
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.tools.ExoManager
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import app.ui2.GroupMetrics
import org.json.JSONObject
import text.search.MatchGroups
import app.report.JsonMetricsPayload
import app.report.MetricsPayload
import app.report.MetricsReporter
import java.io.IOException
import app.sync.CancelHandle

/**
 * One-argument callback shared by several call sites: [kind] selects the behaviour
 * and [target] is the object it acts on.
 */
@Suppress("UNCHECKED_CAST")
class ShortPlayerLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /** Wraps the captured view in a new [FrameLayout], detaching it from any previous parent. */
    fun createContainer(context: Context): FrameLayout = when (kind) {
        6 -> {
            val view = target as View
            // A View may have only one parent, so it is detached first; addView would otherwise
            // throw IllegalStateException.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            val layout = FrameLayout(context)
            layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layout.addView(view)
            layout
        }
        else -> {
            // Kind 8 lands here, so its target must already be a FrameLayout, not just any View.
            val view = target as FrameLayout
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            val layout = FrameLayout(context)
            // Unlike kind 6, which fills its parent (MATCH_PARENT), this keeps the wrapped
            // layout's own params on the new container.
            layout.layoutParams = view.layoutParams
            layout.addView(view)
            layout
        }
    }

    /**
     * Kinds 4, 5, 6, 8 and 10 to 14 return a value; the other kinds return Unit after their side
     * effect.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The exception is only type-checked and then discarded; the cache keeps just the
            // boolean flag.
            p1 as IOException
            (target as DiskCache).hasErrors = true
            Unit
        }
        1 -> {
            val payloads = ArrayList<Any?>()
            // The argument must be a List whose every item is a GroupMetrics, or the loop throws
            // ClassCastException.
            for (item in p1 as List<*>) {
                val metrics = item as GroupMetrics
                val payload: MetricsPayload = JsonMetricsPayload()
                val sender = (target as MetricsReporter).sender
                // Observers get the payload before its params are assigned further down.
                sender.observers.onEvent(sender.owner, payload)
                val json = JSONObject()
                val extra = metrics.payload
                if (extra != null) {
                    // Extra keys are copied first, so any metrics_ key written afterwards replaces
                    // an extra key with the same name.
                    try {
                        val keys = extra.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            json.put(key, extra.opt(key))
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                json.put("metrics_start_ms", metrics.timestamp)
                json.put("metrics_end_ms", metrics.updatedAt)
                val aggregation = metrics.size
                json.put("metrics_aggregation", aggregation)
                json.put("metrics_count", metrics.count)
                // The aggregation bit flags select which statistics are reported
                if ((aggregation and 2) > 0) {
                    json.put("metrics_sum", metrics.rate)
                }
                if ((aggregation and 4) > 0) {
                    // Average is rate divided by count, e.g. rate 30 over count 3 gives 10.
                    json.put("metrics_avg", metrics.rate / metrics.count)
                }
                if ((aggregation and 8) > 0) {
                    json.put("metrics_values", metrics.items)
                }
                if ((aggregation and 0x10) > 0) {
                    json.put("metrics_interval", metrics.label)
                }
                payload.params = json
                payloads.add(payload)
            }
            val reporter = target as MetricsReporter
            val handler = reporter.handler
            // Message 1 carries the whole batch; message 2 is queued after it on the same handler.
            handler.sendMessage(handler.obtainMessage(1, payloads))
            reporter.handler.sendEmptyMessage(2)
            Unit
        }
        2 -> {
            (p1 as Number).toLong()
            val manager = target as ExoManager
            // While paused, positionMs keeps the last position sampled during playback.
            if (manager.player.isPlaying) {
                val currentPosition = manager.player.currentPosition
                manager.positionMs.longValue = currentPosition
            }
            Unit
        }
        3 -> {
            // True uses GONE, so the view also gives up its layout space instead of leaving a gap.
            val hidden = p1 as Boolean
            (target as ComposeView).visibility = if (hidden) View.GONE else View.VISIBLE
            Unit
        }
        4 -> {
            // An index outside the list throws IndexOutOfBoundsException.
            val index = (p1 as Number).toInt()
            (target as List<ShortDetailsItem>)[index].id
        }
        5 -> {
            // The same captured PlayerView is returned whatever context is passed.
            p1 as Context
            target as PlayerView
        }
        6 -> createContainer(p1 as Context)
        7 -> {
            (target as ShortViewModel).likeState.value = p1 as Boolean
            Unit
        }
        8 -> createContainer(p1 as Context)
        9 -> {
            val event = p1 as AdEvent
            // Every other ad event leaves the web page untouched.
            if (event == AdEvent.Arrived) {
                (target as WebViewModel).evaluateScript(
                    "watchRewardArrivedCallback",
                    "watchRewardArrivedCallback()"
                )
            }
            Unit
        }
        10 -> {
            // The identity check keeps a collection that contains itself from recursing forever.
            if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        }
        11 -> {
            val entry = p1 as Map.Entry<*, *>
            val map = target as AbstractMap<*, *>
            // Key and value are each checked for identity with the map, for the same recursion
            // reason.
            val key = entry.key
            val value = entry.value
            (if (key === map) "(this Map)" else key.toString()) + "=" +
                (if (value === map) "(this Map)" else value.toString())
        }
        // The argument is disregarded; the captured function's result is returned as is.
        12 -> (target as () -> Any?)()
        13 -> {
            val index = (p1 as Number).toInt()
            (target as MatchGroups).group(index)
        }
        // IntRange is inclusive, so 0..2 yields the first three characters.
        14 -> (target as CharSequence).substring(p1 as IntRange)
        15 -> {
            // A continuation may be resumed only once; a second call would throw
            // IllegalStateException.
            p1 as Throwable
            (target as Continuation<Unit>).resume(Unit)
            Unit
        }
        16 -> {
            p1 as Throwable
            (target as CancelHandle).cancel()
            Unit
        }
        else -> {
            // Any kind other than 0 to 16 lands here and expects a DiskCacheJournal target.
            p1 as IOException
            (target as DiskCacheJournal).hasJournalErrors = true
            Unit
        }
    }
}
