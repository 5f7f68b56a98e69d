/*
 * Turns a loaded draw feed ad into a view once an Activity is supplied, and publishes that view
 * into the listener's state, which AdHelper exposes as pendingAdView.
 */
package ads.ecpm

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import com.bytedance.sdk.openadsdk.TTDrawFeedAd

class DrawFeedAdBinder(
    private val drawFeedAd: TTDrawFeedAd,
    private val listener: DrawFeedAdListener,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Only image modes 5 and 15 get a view; 2, 3, 4 and 16 show nothing
        val view: View? = when (drawFeedAd.imageMode) {
            2,
            3,
            4,
            -> null

            5
            -> DrawAdBinder.createView(drawFeedAd, activity, listener)

            16
            -> null

            15
            -> DrawAdBinder.createView(drawFeedAd, activity, listener)

            else -> {
                // Any other image mode also yields no view, after showing a short toast.
                Toast.makeText(activity, "图片展示样式错误", Toast.LENGTH_SHORT).show()
                null
            }
        }

        // A null view leaves the state untouched, so an earlier published view stays.
        if (view != null) {
            listener.state.value = view
        }
    }
}
