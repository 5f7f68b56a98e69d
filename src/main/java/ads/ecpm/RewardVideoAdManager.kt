/*
 * Loads and shows one rewarded video at a time, serving as both the SDK's load listener and its
 * interaction listener. showAd plays a held ad once its mediation manager is ready, or sets
 * pendingShow and loads so that onRewardVideoCached plays it on arrival. The eCPM captured at show
 * goes to ecpmCallback only when a valid reward arrives, while interactionCallback receives Show,
 * Close, Arrived and Error events. onAdClose destroys the ad, so the next showAd loads a fresh
 * one.
 */
package ads.ecpm

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import kotlinx.coroutines.delay
import logging.DebugLog
import java.lang.ref.WeakReference

class RewardVideoAdManager : TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener {

    var rewardVideoAd: TTRewardVideoAd? = null
    var activityRef: WeakReference<Activity>? = null
    var interactionCallback: ((AdEvent) -> Unit)? = null
    /**
     * Set when a show was requested without a usable ad; onRewardVideoCached consumes it. onError
     * leaves it set, so a later successful load still plays.
     */
    var pendingShow = false
    /**
     * Prevents overlapping load requests; onRewardVideoAdLoad, onRewardVideoCached(ad) and onError
     * each clear it.
     */
    var loading = false

    /**
     * Assigned by AdHelper.startSdk to count the rewarded impression's eCPM.
     */
    var ecpmCallback: ((MediationAdEcpmInfo) -> Unit)? = null
    private var showEcpm: MediationAdEcpmInfo? = null

    fun loadAd(activity: Activity) {
        if (rewardVideoAd == null && !loading) {
            loading = true
            val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
            ttAdNative.loadRewardVideoAd(
                AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_AD_CODE_ID")
                    .setOrientation(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setBidNotify(true)
                            .setExtraObject("pangle", "pangleRewardCustomData")
                            .setExtraObject("gdt", "gdtRewardCustomData")
                            .build()
                    )
                    .build(),
                this
            )
        }
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        loading = false
        rewardVideoAd = ad

        // Show right away if a show was requested while the ad was loading
        val activity = activityRef?.get()
        if (pendingShow && activity != null) {
            pendingShow = false
            rewardVideoAd?.setRewardAdInteractionListener(this)
            rewardVideoAd?.showRewardVideoAd(activity)
        }

    }

    override fun onRewardVideoCached() {
    }

    override fun onAdShow() {
        interactionCallback?.invoke(AdEvent.Show)
        rewardVideoAd?.let {
            // Captures the eCPM at show time. onRewardArrived reports a valid reward only while this
            // is set, and onAdClose clears it.
            showEcpm = it.mediationManager.showEcpm
        }
    }

    override fun onAdVideoBarClick() {
    }

    override fun onAdClose() {
        showEcpm = null
        interactionCallback?.invoke(AdEvent.Close)
        // Destroying the mediation manager and dropping the ad means the next showAd starts a new
        // load.
        rewardVideoAd?.mediationManager?.destroy()
        rewardVideoAd = null
    }

    override fun onVideoComplete() {
    }

    override fun onVideoError() {
    }

    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        code: Int,
        msg: String?
    ) {
    }

    /**
     * An invalid reward, or one arriving after onAdClose has cleared showEcpm, is neither counted
     * nor reported as Arrived.
     */
    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (isRewardValid) showEcpm?.let {
            DebugLog.log("RewardAdTest", "onRewardArrived:ecpm:${it.ecpm}")
            ecpmCallback?.invoke(it)
            interactionCallback?.invoke(AdEvent.Arrived)
        }

    }

    override fun onSkippedVideo() {
    }

    override fun onError(code: Int, message: String?) {
        loading = false
        interactionCallback?.invoke(AdEvent.Error)
    }

    /**
     * Keeps the loaded ad without showing it; only onRewardVideoCached acts on pendingShow.
     */
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        loading = false
        rewardVideoAd = ad
    }

    /**
     * Activity and callback are stored first, so a deferred show uses them when the ad is cached;
     * each later call replaces both.
     */
    suspend fun showAd(activity: Activity, callback: ((AdEvent) -> Unit)?) {
        activityRef = WeakReference(activity)
        interactionCallback = callback
        val ad = rewardVideoAd
        // With nothing loaded the show is deferred; if a load is already in flight, loadAd does
        // nothing and the pending flag alone carries the request.
        if (ad == null) {
            pendingShow = true
            loadAd(activity)
            return
        }
        val mediationManager = ad.mediationManager
        // Wait up to three seconds for the ad to become ready, then fall back to reloading
        repeat(3) {
            if (mediationManager.isReady) {
                ad.setRewardAdInteractionListener(this)
                ad.showRewardVideoAd(activity)
                return
            }
            delay(1000)
        }
        // The ad that never became ready is released and dropped, so loadAd requests a new one.
        mediationManager.destroy()
        rewardVideoAd = null
        pendingShow = true
        loadAd(activity)
    }
}
