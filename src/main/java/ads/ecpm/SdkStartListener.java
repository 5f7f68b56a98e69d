/*
 * Publishes whether the content SDK started into AdHelper.ecpmFlow; the message is ignored.
 */
package ads.ecpm;

import com.bytedance.sdk.dp.DPSdk;

public final class SdkStartListener implements DPSdk.StartListener {

    @Override
    public final void onStartComplete(boolean isSuccess, String msg) {
        AdHelper.ecpmFlow.setValue(isSuccess);
    }
}
