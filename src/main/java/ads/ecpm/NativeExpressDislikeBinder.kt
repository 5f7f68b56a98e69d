/*
 * Once given an Activity, registers the banner listener as the dislike callback of a loaded
 * express ad for that activity.
 */
package ads.ecpm

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class NativeExpressDislikeBinder(
    private val nativeExpressAd: TTNativeExpressAd,
    private val listener: BannerAdListener,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        nativeExpressAd.setDislikeCallback(activity, listener)
    }
}
