/*
 * Callback that hands an APSecuritySdk token back to a waiting thread. On a result, it writes
 * apdidToken into slot 0 of the shared array, then opens the ConditionVariable.
 */
package app.device.probe;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class ApdidInitListener implements APSecuritySdk.InitResultListener {
    public final ConditionVariable latch;
    public final String[] tokenHolder;

    @Override
    public final void onResult(APSecuritySdk.TokenResult tokenResult) {
        // A null result leaves the slot unchanged but still releases the waiter.
        if (tokenResult != null) {
            this.tokenHolder[0] = tokenResult.apdidToken;
        }
        // The latch opens only after the write, so a woken waiter sees the token.
        this.latch.open();
    }

    public ApdidInitListener(String[] strArr, ConditionVariable conditionVariable) {
        this.tokenHolder = strArr;
        this.latch = conditionVariable;
    }
}
