package ads.ecpm;

import android.content.Context;

import com.melmedex.app.alroria.api.model.UserInfo;

/**
 * Keeps state for a suspended AdEventReporter.report call across resumptions.
 */
public final class UserInfoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int stepIndex;
    public String tag;
    public Context context;
    public Object result;
    public String token;
    public double amount;
    public UserInfo userInfo;
    public String avatarUrl;
    public String phone;

    public UserInfoContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stores the resumed value, sets the top bit, then re-enters report.
        this.result = object;
        this.stepIndex |= Integer.MIN_VALUE;
        return AdEventReporter.report(null, null, 0.0d, this);
    }
}
