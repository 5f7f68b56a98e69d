package ads.ecpm;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * Keeps state for a suspended FlagHolder.showAd call across resumptions.
 */
public final class RewardVideoContinuation extends b7.c {
    public Object result;
    public int stepIndex;
    public final FlagHolder host;
    public Activity activity;
    public MediationBaseManager manager;
    public FlagHolder session;
    public TTRewardVideoAd rewardAd;
    public int counter;
    public int flags;

    public RewardVideoContinuation(FlagHolder host, z6.e_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets the top bit of stepIndex, then re-enters showAd with this
        // object.
        this.result = obj;
        this.stepIndex |= Integer.MIN_VALUE;
        return this.host.showAd(null, null, this);
    }
}
