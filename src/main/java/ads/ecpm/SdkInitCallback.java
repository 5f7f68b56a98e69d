/*
 * Reacts to the ad SDK's init result. On success it runs onSuccess first, then initialises the
 * content SDK with the activity, a settings file and a non-debug config, and starts it with a
 * listener that publishes the start result. Failure does nothing.
 */
package ads.ecpm;

import androidx.activity.ComponentActivity;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melmedex.app.alroria.ui.MainActivity;

import app.ui2.TaskLambda;

public final class SdkInitCallback implements TTAdSdk.Callback {

    public final ComponentActivity activity;
    public final kotlin.jvm.functions.Function0 onSuccess;

    public SdkInitCallback(TaskLambda onSuccess, MainActivity activity) {
        this.onSuccess = onSuccess;
        this.activity = activity;
    }

    @Override
    public final void fail(int code, String msg) {
    }

    @Override
    public final void success() {
        this.onSuccess.invoke();

        DPSdkConfig config = new DPSdkConfig.Builder().debug(false).build();

        DPSdk.init(this.activity, "SDK_Setting_5466006.json", config);
        DPSdk.start(new SdkStartListener());
    }
}
