/*
 * Each resumption stores the resumed value, marks stepIndex and calls showAd again with this
 * object, so the saved fields, not the null arguments, supply the call's data.
 */
package ads.ecpm;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Keeps state for a suspended RewardVideoAdManager.showAd call across resumptions.
 */
public final class RewardVideoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stepIndex;
    public final RewardVideoAdManager host;
    public Activity activity;
    public MediationBaseManager manager;
    public RewardVideoAdManager session;
    public TTRewardVideoAd rewardAd;
    public int counter;
    public int flags;

    public RewardVideoContinuation(RewardVideoAdManager host, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit, which leaves the step number in the low
        // bits intact.
        this.stepIndex |= Integer.MIN_VALUE;
        return this.host.showAd(null, null, this);
    }
}
